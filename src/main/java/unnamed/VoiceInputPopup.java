/*
 * Full-screen popup that runs speech recognition and lets the user switch the recognition accent.
 * show checks connectivity first. Without a network it shows a no-network state with a settings
 * link. With one it creates a VoiceRecognizerCallback, initializes the recognizer and starts it
 * with the saved language. The callback drives the UI back through volumeImage, showListening,
 * resultListener, pickingLanguage and dismiss. Picking a language stops recognition and marks
 * pickingLanguage, and onLanguageSelected saves the choice and restarts recognition.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.LanguageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音输入弹层
 */
public final class VoiceInputPopup implements View.OnClickListener, LanguageSelectListener {
    // 上下文环境
    private Context context;

    //语音输入弹窗
    private PopupWindow popup;

    private TextView cancelText;
    private TextView operationText;
    private TextView netSetText;

    private TextView titleText;
    private TextView languageText;

    /**
     * Package-visible because VoiceRecognizerCallback swaps its image as the volume changes.
     */
    ImageView volumeImage;
    private ImageView noNetImage;
    private ImageView loadingImage;

    private LanguageDialog languagePicker;
    private LanguageEntity language;

    // 识别器
    private VoiceEngine recognizer = null;
    // 识别器回调
    private VoiceListener recognizerCallback = null;

    /**
     * Starts as a no-op listener, so the callback can call onResult before any listener is set.
     */
    RecognitionResultListener resultListener = new NoopResultListener();
    /**
     * True while the language dialog is open. VoiceRecognizerCallback reads it and skips
     * dismissing on a finished result.
     */
    boolean pickingLanguage = false;

    public VoiceInputPopup(Activity activity) {
        this.context = activity;

        // Inflated with no parent, so the root's size comes from the PopupWindow below.
        View container = LayoutInflater.from(activity).inflate(R.layout.view_voice_input, null);

        volumeImage = (ImageView) container.findViewById(R.id.mImageViewTransformState);
        loadingImage = (ImageView) container.findViewById(R.id.mImageViewLoading);
        cancelText = (TextView) container.findViewById(R.id.mTextViewCancel);
        operationText = (TextView) container.findViewById(R.id.mTextViewOperation);
        netSetText = (TextView) container.findViewById(R.id.mTextViewNetSet);
        noNetImage = (ImageView) container.findViewById(R.id.mImageViewNoNet);
        titleText = (TextView) container.findViewById(R.id.mTextViewTitle);
        languageText = (TextView) container.findViewById(R.id.mTextViewLanguage);

        cancelText.setOnClickListener(this);
        operationText.setOnClickListener(this);
        netSetText.setOnClickListener(this);
        languageText.setOnClickListener(this);

        container.findViewById(R.id.mViewBackground).setOnClickListener(this);

        // MATCH_PARENT on both sides, so the popup covers the screen. Background taps reach
        // onClick and do nothing.
        popup = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popup.setAnimationStyle(R.style.popup_window_background_fade_in_fade_out);
        // Focusable, so the popup takes input focus while it is shown.
        popup.setFocusable(true);

        // One recognizer per popup. dismiss destroys it, and each online show re-initializes it
        // with a fresh callback.
        recognizer = new IflytekVoiceEngine();

        // 读取上次保存的语言选项
        String savedLanguage = PrefsStore.getInstance().getString("KEY_VOICE_LANGAUGE_CODE", "mandarin");
        String savedLanguageName = PrefsStore.getInstance().getString("KEY_VOICE_LANGUAGE_NAME", "普通话");
        language = new LanguageEntity(savedLanguage, savedLanguageName);

        languageText.setText(language.displayName);
    }

    public final void show(View view) {
        // A second show while the popup is visible does nothing, so recognition is not restarted.
        if (!popup.isShowing()) {
            NetworkInfo networkInfo;
            boolean available;
            // A null context or no active network counts as unavailable. Availability is taken
            // from isAvailable, not isConnected.
            if (context != null && (networkInfo = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()) != null) {
                available = networkInfo.isAvailable();
            } else {
                available = false;
            }

            if (!available) {
                noNetImage.setVisibility(View.VISIBLE);
                loadingImage.setVisibility(View.INVISIBLE);
                volumeImage.setVisibility(View.INVISIBLE);

                netSetText.setVisibility(View.VISIBLE);
                operationText.setVisibility(View.INVISIBLE);
                titleText.setText("网络未连接");

                languageText.setVisibility(View.INVISIBLE);

            } else {
                // A new callback on each online show, bound to this popup.
                recognizerCallback = new VoiceRecognizerCallback(this);

                recognizer.init(context, recognizerCallback);

                noNetImage.setVisibility(View.INVISIBLE);
                loadingImage.setVisibility(View.INVISIBLE);
                volumeImage.setVisibility(View.VISIBLE);

                netSetText.setVisibility(View.INVISIBLE);
                operationText.setVisibility(View.VISIBLE);

                titleText.setText("大声背诵吧,我听着呢~~~");

                languageText.setVisibility(View.VISIBLE);

                // Recognition starts only on the online branch, after init has received this
                // show's callback.
                startRecognition();
            }


            // Placed at the left edge with zero offset. With MATCH_PARENT sizing, the popup fills
            // the window.
            popup.showAtLocation(view, Gravity.LEFT, 0, 0);
        }

    }

    public final void dismiss() {
        // The recognizer is destroyed even when show took the offline branch and never initialized
        // it.
        recognizer.destroy();
        popup.dismiss();
    }

    /**
     * Switches from the volume icon to a spinner that rotates 0 to 360 degrees around its center
     * once per second, restarting without end.
     */
    final void showListening() {
        loadingImage.setVisibility(View.VISIBLE);
        volumeImage.setVisibility(View.INVISIBLE);
        noNetImage.setVisibility(View.INVISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F
                , RotateAnimation.RELATIVE_TO_SELF, 0.5F
                , RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(1 * 1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        animationSet.addAnimation(rotateAnimation);
        loadingImage.startAnimation(animationSet);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTextViewCancel:
                dismiss();
                break;
            case R.id.mTextViewOperation:
                // Tapping the operation text ends capture. The spinner shows while any final
                // result arrives through the callback.
                showListening();
                recognizer.stop();
                break;
            case R.id.mTextViewNetSet:
                // Opens the general system settings screen, then closes the popup.
                Intent intent = new Intent("android.settings.SETTINGS");
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.mTextViewLanguage:
                // The dialog is created on the first tap and reused after that.
                if (languagePicker == null) {
                    languagePicker = new LanguageDialog(context, this);
                }

                new RecognitionLogger();

                // The list is rebuilt on each tap. Each code is what startRecognition later passes
                // to setAccent.
                List<LanguageEntity> supportLanguages = new ArrayList<LanguageEntity>();
                supportLanguages.add(new LanguageEntity("mandarin", "普通话"));
                supportLanguages.add(new LanguageEntity("cantonese", "粤语"));
                supportLanguages.add(new LanguageEntity("en_us", "英语"));
                supportLanguages.add(new LanguageEntity("lmz", "四川话"));
                supportLanguages.add(new LanguageEntity("henanese", "河南话"));

                languagePicker.setLanguages(language, supportLanguages);
                // Recognition stops before the dialog opens, and pickingLanguage keeps a finished
                // result from closing the popup meanwhile.
                recognizer.stop();
                pickingLanguage = true;
                languagePicker.show();
                break;
            default:
                break;
        }

    }

    public final void setResultListener(RecognitionResultListener resultListener) {
        // A null listener puts the no-op listener back, so the field is never null.
        if (resultListener == null) {
            this.resultListener = new NoopResultListener();
        } else {
            this.resultListener = resultListener;
        }
    }

    @Override
    public final void onLanguageSelected(LanguageEntity language) {
        this.language = language;

        languageText.setText(language.displayName);

        // Both the code and the display name are saved, so the constructor can restore the label
        // and the accent next time.
        PrefsStore.getInstance().putString("KEY_VOICE_LANGAUGE_CODE", language.code);
        PrefsStore.getInstance().putString("KEY_VOICE_LANGUAGE_NAME", language.displayName);

        // Cleared before restarting, so a finished result from the new recognition closes the
        // popup again.
        pickingLanguage = false;

        startRecognition();
    }

    private void startRecognition() {
        // The accent is set before every start, so the current language always applies.
        recognizer.setAccent(language.code);
        recognizer.start();
    }
}
