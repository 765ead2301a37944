/*
 * Shows a star rating for a finished job, with selectable reason chips and a free-text comment,
 * restores any earlier rating from the job record, and posts the result to the job-rating
 * endpoint. Callers inflate or construct the view and then call setUp, which wires every listener
 * and stores the activity that the network callbacks and dialogs use. Moving the rating bar
 * switches between six reason chips for one to four stars and four chips for five stars, with the
 * selection kept in a shared boolean array. Depending on the server's response code and the
 * rating, a block or favorite prompt may follow, and favoriting also asks for a Play in-app
 * review.
 */
package com.valtero.customer.widget.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.valtero.customer.R;
import com.valtero.customer.api.API;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.api.OkHttpService;
import com.valtero.customer.interfaces.OnOkRatingJobListener;
import com.valtero.customer.interfaces.OnSingleClickListener;
import com.valtero.customer.model.NotRateJobDto;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.ValteroLog;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingJobView extends FrameLayout {
    /**
     * Taken from getClass(), so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private AppCompatButton mBtnOk;
    private AppCompatButton mBtnCancel;
    private AppCompatEditText mEdtComment;
    private AppCompatRatingBar mRtbDriverRate;
    private AppCompatActivity mActivity;
    /**
     * Selected flag per reason chip, indexed like mBtnReason; setReasonRate swaps in six flags for
     * ratings under five and four for five stars, and the chip listeners read the field on each
     * click, so they always toggle the current array.
     */
    private boolean[] mIsSelectReason;
    /**
     * Indexed by stars minus one, so a 3.0 rating shows rate_three_stars.
     */
    private final int[] mStrRateFeel = {
            R.string.rate_one_star,
            R.string.rate_two_stars,
            R.string.rate_three_stars,
            R.string.rate_four_stars,
            R.string.rate_five_stars};
    private Button[] mBtnReason;
    private View mLayoutBtnComment;
    private TextView mTvRateFeel;

    public RatingJobView(@NonNull Context context) {
        super(context);
        // Inflation must come first, because initInstance looks up the children that inflate has
        // just attached to this view.
        initInflate();
        initInstance();
    }

    public RatingJobView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstance();
    }

    public RatingJobView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstance();
    }

    public RatingJobView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstance();
    }

    public void initInflate() {
        inflate(getContext(), R.layout.rating_job_view, this);
    }

    public void initInstance() {
        mTvRateFeel = findViewById(R.id.tv_rate_feel);
        mEdtComment = findViewById(R.id.edt_comment);
        mBtnOk = findViewById(R.id.btn_ok);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mLayoutBtnComment = findViewById(R.id.layout_btn_comment);
        mRtbDriverRate = findViewById(R.id.rtb_driver_rate);
        // The six chips in layout order; chip i matches flag i of mIsSelectReason and entry i (or
        // i + 6 at five stars) of the reason string arrays.
        mBtnReason = new Button[]{
                findViewById(R.id.btn_reason1),
                findViewById(R.id.btn_reason2),
                findViewById(R.id.btn_reason3),
                findViewById(R.id.btn_reason4),
                findViewById(R.id.btn_reason5),
                findViewById(R.id.btn_reason6)};
    }

    /**
     * Must be called before the view is used, since until then no listener exists and mActivity is
     * null. notRateJobDto supplies the stored rating, stored comment and job id; onDlgOk receives
     * the rating and built comment on OK, or 0 and an empty string on cancel.
     */
    public void setUp(final AppCompatActivity activity, final NotRateJobDto notRateJobDto, final OnOkRatingJobListener onDlgOk) {
        // Texts sent to the server and matched in stored comments; entries 0 to 5 serve ratings
        // one to four and entries 6 to 9 serve five stars, so the array needs at least ten items.
        final CharSequence[] sDriverRateReason = getResources().getStringArray(R.array.text_sent_rate_driver);
        mIsSelectReason = new boolean[6];
        mActivity = activity;
        for (int i = 0; i < mBtnReason.length; i++) {
            final int finalI = i;
            // A click swaps the chip between the white style with black_60 text and the theme
            // style with white text, and flips its flag to match.
            mBtnReason[i].setOnClickListener(view -> {
                if (mIsSelectReason[finalI]) {
                    mBtnReason[finalI].setTextColor(ContextCompat.getColor(getContext(), R.color.black_60));
                    mBtnReason[finalI].setBackgroundResource(R.drawable.bg_btn_radius_white_clickable);
                    mIsSelectReason[finalI] = false;
                } else {
                    mBtnReason[finalI].setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    mBtnReason[finalI].setBackgroundResource(R.drawable.bg_btn_radius_app_theme_clickable);
                    mIsSelectReason[finalI] = true;
                }
            });
            int ratingNo = notRateJobDto.getRating();
            // A stored rating of 0 means not yet rated, so the chips and comment box start hidden
            // until a star is chosen.
            if (ratingNo == 0) hideLayoutBottom();
            String comment = notRateJobDto.getCommentRating() != null ? notRateJobDto.getCommentRating() : "";
            // Stored comment is "<reasons>$$$<free text>"
            String[] commentRates = comment.split(Pattern.quote("$$$"));
            // split drops trailing empty pieces, so "Polite$$$Thanks" fills the box with "Thanks",
            // while "Polite$$$" or a comment without the marker leaves it untouched.
            if (commentRates.length >= 2) mEdtComment.setText(commentRates[commentRates.length - 1]);
            // Runs for touches and for setRating below. A nonzero v picks the feeling text at
            // (int) (v - 1), so 4.0 gives index 3, and rebuilds the chips for (int) v against the
            // stored comment; 0 clears the text and hides the bottom area.
            mRtbDriverRate.setOnRatingBarChangeListener((ratingBar, v, fromUser) -> {
                if (v != 0) {
                    mTvRateFeel.setText(mStrRateFeel[(int) (v - 1)]);
                    setReasonRate(mBtnReason, (int) v, sDriverRateReason, comment);
                    showLayoutBottom();
                } else {
                    mTvRateFeel.setText("");
                    hideLayoutBottom();
                }
            });
            // Applying the stored rating notifies the listener above when the value changes, so an
            // earlier five-star rating comes back with five-star chips and its saved reasons
            // marked.
            mRtbDriverRate.setRating(ratingNo);
        }
        // Builds the comment as the selected sent texts joined by commas, then "$$$" and the
        // trimmed free text. With chips 0 and 2 selected at three stars and the text "Late", the
        // result is sent[0],sent[2]$$$Late.
        mBtnOk.setOnClickListener(view -> {
            if (mRtbDriverRate.getRating() != 0) {
                int startNo = (int) mRtbDriverRate.getRating();
                StringBuilder reason = new StringBuilder();
                // Five-star reasons start at index 6 of the sent-reason array
                int idx = startNo >= 5 ? 6 : 0;
                // At five stars there are four flags and idx is 6, so flag i maps to sent text i +
                // 6.
                for (int i = 0; i < mIsSelectReason.length; i++) {
                    if (mIsSelectReason[i]) {
                        reason.append(sDriverRateReason[i + idx]).append(",");
                    }
                }
                // Drops the trailing comma left by the loop.
                if (reason.length() > 0) reason = new StringBuilder(reason.substring(0, reason.length() - 1));
                reason.append("$$$").append(mEdtComment.getText().toString().trim());
                // A length of 3 means only the marker was appended, with no reason and blank text,
                // so an empty comment is sent instead of "$$$".
                if (reason.length() == 3) reason = new StringBuilder();
                // The post is only started here, so onOk runs without waiting for the server.
                doCallRateJob((int) mRtbDriverRate.getRating(), reason.toString(), notRateJobDto);
                if (onDlgOk != null) {
                    onDlgOk.onOk((int) mRtbDriverRate.getRating(), reason.toString());
                }
            } else {
                Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.please_rate), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        // Cancel reports rating 0 and an empty comment and posts nothing.
        mBtnCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onDlgOk != null) {
                    onDlgOk.onOk(0, "");
                }
            }
        });
    }

    private void hideLayoutBottom() {
        mLayoutBtnComment.setVisibility(GONE);
        mEdtComment.setVisibility(GONE);
    }

    private void showLayoutBottom() {
        mLayoutBtnComment.setVisibility(VISIBLE);
        mEdtComment.setVisibility(VISIBLE);
    }

    /**
     * Null transitions on the main container and the reason flexbox make the show, hide and chip
     * visibility changes happen without animation.
     */
    public void setClearLayoutTransition() {
        ((LinearLayout) findViewById(R.id.layout_rating_job_view)).setLayoutTransition(null);
        ((FlexboxLayout) findViewById(R.id.layout_reason)).setLayoutTransition(null);
    }

    /**
     * Marks and labels the chips for startNo stars. Marks come from the stored comment, not from
     * the text box, and are only added, so while the array length already fits, chips the user
     * toggled keep their state. Crossing the five-star boundary allocates a fresh array and drops
     * every selection. Labels come from text_rate_driver with the same index offsets as the sent
     * texts.
     */
    private void setReasonRate(Button[] btnReason, int startNo, CharSequence[] sendDriverRateReason, @NonNull String rateComment) {
        String[] driverRateReason = getResources().getStringArray(R.array.text_rate_driver);
        if (startNo >= 5) {
            btnReason[4].setVisibility(View.GONE);
            btnReason[5].setVisibility(View.GONE);
            if (mIsSelectReason.length != 4) mIsSelectReason = new boolean[4];
            if (!rateComment.isEmpty()) {
                for (int i = 0; i < mIsSelectReason.length; i++) {
                    if (rateComment.contains(sendDriverRateReason[i + 6])) {
                        // Chips 1 to 3 are marked whenever their text i + 6 appears, but chip 0 is
                        // marked only if the comment lacks sent text 0, and it is unmarked when
                        // that text is present.
                        mIsSelectReason[i] = i != 0 || !rateComment.contains(sendDriverRateReason[i]);
                    }
                }
            }
            for (int i = 0; i < mIsSelectReason.length; i++) {
                if (mIsSelectReason[i]) {
                    btnReason[i].setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    btnReason[i].setBackgroundResource(R.drawable.bg_btn_radius_app_theme_clickable);
                } else {
                    btnReason[i].setTextColor(ContextCompat.getColor(getContext(), R.color.black_60));
                    btnReason[i].setBackgroundResource(R.drawable.bg_btn_radius_white_clickable);
                }
                btnReason[i].setText(driverRateReason[i + 6]);
            }
        } else {
            btnReason[4].setVisibility(View.VISIBLE);
            btnReason[5].setVisibility(View.VISIBLE);
            if (mIsSelectReason.length != 6) mIsSelectReason = new boolean[6];
            if (!rateComment.isEmpty()) {
                for (int i = 0; i < mIsSelectReason.length; i++) {
                    if (rateComment.contains(sendDriverRateReason[i])) {
                        mIsSelectReason[i] = true;
                    }
                }
            }
            for (int i = 0; i < mIsSelectReason.length; i++) {
                if (mIsSelectReason[i]) {
                    btnReason[i].setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    btnReason[i].setBackgroundResource(R.drawable.bg_btn_radius_app_theme_clickable);
                } else {
                    btnReason[i].setTextColor(ContextCompat.getColor(getContext(), R.color.black_60));
                    btnReason[i].setBackgroundResource(R.drawable.bg_btn_radius_white_clickable);
                }

                btnReason[i].setText(driverRateReason[i]);
            }
        }
    }

    /**
     * Posts the rating, comment, job id and the stored login fields as JSON, with a progress
     * dialog shown until a callback arrives. OkHttp runs these callbacks on a worker thread, so
     * every toast and dialog goes through runOnUiThread.
     */
    private void doCallRateJob(final int rateNum, final String rateComment, final NotRateJobDto notRateJobDto) {
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("userName", User.getEmail());
            jsonBody.put("password", User.getPassword());
            jsonBody.put("facebookId", User.getFacebookId());
            jsonBody.put("facebookTokenId", User.getFacebookToken());
            jsonBody.put("rating", rateNum);
            jsonBody.put("ratingComment", rateComment);
            jsonBody.put("jobId", notRateJobDto.getJobId());

            Request.Builder builder = new Request.Builder();
            RequestBody body = RequestBody.create(API.M_JSON, jsonBody.toString());
            final Request request = builder
                    .url(API.getRealUrl(API.JOB_RATING))
                    .post(body)
                    .build();
            final ProgressDialog pdLoading = ProgressDialog.show(getContext(), "", getContext().getString(R.string.please_wait));
            OkHttpService.getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    ValteroLog.e(TAG, e.getMessage(), e);

                    // The dismiss is skipped once the activity is finishing or destroyed, since
                    // its window may already be gone.
                    if (pdLoading.isShowing() && !mActivity.isFinishing() && !mActivity.isDestroyed())
                        pdLoading.dismiss();

                    mActivity.runOnUiThread(() -> {
                        String msg = mActivity.getString(R.string.internet_connection_problem);
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (pdLoading.isShowing() && !mActivity.isFinishing() && !mActivity.isDestroyed())
                        pdLoading.dismiss();
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        try {
                            JSONObject resultJSON = new JSONObject(result);
                            // The record is marked rated as soon as the body parses as JSON,
                            // before the code is read, so a missing responseCode still leaves it
                            // rated and shows the error toast.
                            notRateJobDto.setRating(rateNum);

                            // Code 200 offers the block prompt for one or two stars and the
                            // favorite prompt for five; code 201 offers only the block prompt;
                            // three or four stars and other codes stop here.
                            if ("200".equals(resultJSON.getString("responseCode"))) {
                                if (rateNum <= 2 || rateNum == 5) {
                                    mActivity.runOnUiThread(() -> doDialogFavoriteBlock(rateNum, notRateJobDto));
                                }

                                ValteroLog.d(TAG, "Success");
                            } else if ("201".equals(resultJSON.getString("responseCode"))) {
                                if (rateNum <= 2) {
                                    mActivity.runOnUiThread(() -> doDialogFavoriteBlock(rateNum, notRateJobDto));
                                }
                            }
                        } catch (final JSONException e) {
                            mActivity.runOnUiThread(() -> {
                                ValteroLog.e(TAG, e.getMessage(), e);
                                String msg = mActivity.getString(R.string.error_format, e.getLocalizedMessage());
                                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                            });
                        }
                    } else {
                        // Closes the unread body so that the connection is released.
                        response.close();
                        mActivity.runOnUiThread(() -> {
                            String msg = mActivity.getString(R.string.system_error);
                            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            });
        } catch (JSONException e) {
            // Only the JSON building can fail here, and this runs on the click handler's UI
            // thread, so the toast is shown directly.
            ValteroLog.e(TAG, e.getMessage(), e);

            String msg = mActivity.getString(R.string.system_error);
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rating 5 gets the like icon and favorite question, and any other rating gets the ban icon
     * and ban question, each filled with the valteroId and valteroName joined by a space.
     */
    private void doDialogFavoriteBlock(int rateNum, NotRateJobDto notRateJobDto) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_favorite_block, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView txtContent = view.findViewById(R.id.txt_content);
        MaterialButton btnCancel = view.findViewById(R.id.btn_cancel);
        MaterialButton btnOk = view.findViewById(R.id.btn_ok);

        ivIcon.setImageResource(rateNum == 5 ? R.drawable.ic_like_driver : R.drawable.ic_ban_driver);
        String driverNameId = notRateJobDto.getValteroId() + " " + notRateJobDto.getValteroName();
        txtContent.setText(String.format(mActivity.getString(rateNum == 5 ? R.string.question_favorite_driver : R.string.question_ban_driver), driverNameId));
        builder.setView(view);
        final AlertDialog alert = builder.create();
        btnOk.setOnClickListener(new OnClickListener() {
            // A single callback per dialog, shared by every OK click; it closes the dialog on any
            // outcome and shows the server's responseDesc only for code 200, so other codes give
            // no message.
            final Callback respCallback = new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    if (alert.isShowing() && !mActivity.isFinishing() && !mActivity.isDestroyed())
                        alert.dismiss();
                    mActivity.runOnUiThread(() -> Toast.makeText(mActivity, R.string.internet_connection_problem, Toast.LENGTH_SHORT).show());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (alert.isShowing() && !mActivity.isFinishing() && !mActivity.isDestroyed())
                        alert.dismiss();
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        try {
                            JSONObject resultJSON = new JSONObject(result);
                            int responseCode = resultJSON.getInt("responseCode");
                            String responseDesc = resultJSON.getString("responseDesc");
                            if (responseCode == 200) {
                                mActivity.runOnUiThread(() -> Toast.makeText(mActivity, responseDesc, Toast.LENGTH_SHORT).show());
                            }
                        } catch (final JSONException e) {
                            mActivity.runOnUiThread(() -> {
                                ValteroLog.e(TAG, e.getMessage(), e);
                                String msg = mActivity.getString(R.string.error_format, e.getLocalizedMessage());
                                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                            });
                        }
                    } else {
                        response.close();
                        mActivity.runOnUiThread(() -> Toast.makeText(mActivity, R.string.error_server, Toast.LENGTH_SHORT).show());
                    }
                }
            };

            @Override
            public void onClick(View v) {
                String valteroId = notRateJobDto.getValteroId();
                // Only ratings of 2 or less or exactly 5 reach this dialog, so these branches
                // cover every caller; favoriting asks for the review at once, without waiting for
                // the server.
                if (rateNum <= 2) {
                    CallApi.call(mActivity).doBanDriver(User.getUserId(), valteroId, respCallback);
                } else if (rateNum == 5) {
                    CallApi.call(mActivity).addFavoriteDriver(User.getUserId(), valteroId, 1, respCallback);
                    showInAppReview();
                }
            }
        });
        // Declining a favorite still asks for the review, while declining a block only closes the
        // dialog.
        btnCancel.setOnClickListener(view1 -> {
            if (rateNum == 5) {
                showInAppReview();
            }
            alert.dismiss();
        });
        // show throws BadTokenException when the activity window is gone, and in that case the
        // dialog is dropped.
        try {
            alert.show();
        } catch (WindowManager.BadTokenException e) {
            // Window is no longer valid; skip showing the dialog
        }
    }

    /**
     * Asks for review info asynchronously and launches the Play review flow only if that request
     * succeeds; a failed request shows nothing.
     */
    private void showInAppReview() {
        ReviewManager manager = ReviewManagerFactory.create(mActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow(mActivity, reviewInfo);
            }
        });
    }
}
