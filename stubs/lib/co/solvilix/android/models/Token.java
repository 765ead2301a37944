// Stand-in for the payment gateway SDK's co.solvilix.android.models.Token (a tokenised card) and its
// create-token request builder.
package co.solvilix.android.models;

import co.solvilix.android.api.Request;

public class Token {
    private String id;
    private Card card;

    public String getId() {
        return id;
    }

    public Card getCard() {
        return card;
    }

    public static class Card {
        private boolean securityCodeCheck;

        public boolean getSecurityCodeCheck() {
            return securityCodeCheck;
        }
    }

    public static class CreateTokenRequestBuilder {
        public CreateTokenRequestBuilder(CardParam card, Object tokenizationParam) {
        }

        public Request<Token> build() {
            return new Request<>();
        }
    }
}
