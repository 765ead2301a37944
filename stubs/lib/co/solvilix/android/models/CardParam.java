// Stand-in for the payment gateway SDK's co.solvilix.android.models.CardParam: the card to tokenise.
package co.solvilix.android.models;

public class CardParam {
    public final String name, number, securityCode, city, postalCode;
    public final int expirationMonth, expirationYear;

    public CardParam(String name, String number, int expirationMonth, int expirationYear, String securityCode, String city, String postalCode) {
        this.name = name;
        this.number = number;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.securityCode = securityCode;
        this.city = city;
        this.postalCode = postalCode;
    }
}
