/*
 * Recognizer listener tied to one VoiceInputPopup. It passes each result to the popup's result
 * listener and maps the volume to one of seven icons. It also shows the spinner when speech ends,
 * and on error it shows a toast and dismisses the popup one second later.
 */
package unnamed;

import android.os.Handler;

import com.jalsania.recite.R;

final class VoiceRecognizerCallback implements VoiceListener {
    private int[] volumeIcons;

    final VoiceInputPopup owner;

    VoiceRecognizerCallback(VoiceInputPopup voiceInputPopup) {
        this.owner = voiceInputPopup;
        volumeIcons = new int[]{
                R.drawable.image_voice_volume_0
                , R.drawable.image_voice_volume_1
                , R.drawable.image_voice_volume_2
                , R.drawable.image_voice_volume_3
                , R.drawable.image_voice_volume_4
                , R.drawable.image_voice_volume_5
                , R.drawable.image_voice_volume_6
        };
    }

    @Override
    public final void onResult(String result, boolean finished) {
        this.owner.resultListener.onResult(result);
        // A finished result closes the popup, unless the language dialog is open.
        if (finished && !owner.pickingLanguage) {
            this.owner.dismiss();
        }
    }

    @Override
    public final void onVolumeChanged(int volume) {
        // Divides the volume into steps of 16: 0 maps to icon 0, 1 to 16 to icon 1, 17 to 32 to
        // icon 2, and 81 and above clamp to icon 6.
        int idx = ((volume + 15) / 16);
        if (idx > 6) {
            idx = 6;
        }

        this.owner.volumeImage.setImageResource(this.volumeIcons[idx]);
    }

    @Override
    public final void onEndOfSpeech() {
        this.owner.showListening();
    }

    @Override
    public final void onError() {
        ToastUtil.show("哎呀，没有听清，请再试一下");

        // new Handler() binds to the calling thread's Looper, so onError must run on a thread that
        // has one.
        new Handler().postDelayed(new DismissRunnable(this), 1000);
    }
}
