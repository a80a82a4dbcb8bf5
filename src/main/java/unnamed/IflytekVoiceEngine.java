/*
 * Implements VoiceEngine on the iFlytek SpeechRecognizer. init creates the recognizer and stores
 * the listener. start sets the language, accent, endpoint and timeout parameters and begins
 * listening. stop and setAccent halt listening, and destroy releases the recognizer. init must run
 * before start, stop or setAccent, because they use the recognizer without a null check.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;

final public class IflytekVoiceEngine extends VoiceEngine {
	/**
	 *语音结果回调
	 */
	VoiceListener listener;
	/**
	 * 当前上下文
	 */
	private Context context;
	
	private SpeechRecognizer recognizer;
	
	/**
	 * 口音
	 */
	private String accent = null;
	
	/**
	 * Built together with the engine, so its callbacks read listener from this engine at call
	 * time.
	 */
	private RecognizerListener recognizerListener = new IflytekRecognizerListener(this);
	
	public IflytekVoiceEngine(){
		
	}
	@Override
	public final void init(Context context,VoiceListener listener) {
		this.context = context;
		this.listener = listener;
		recognizer = SpeechRecognizer.createRecognizer(this.context, new IflytekInitListener(this)); 
	}
	
	@Override
	public final void start() {
		// A null accent defaults to mandarin. en_us switches the language instead, and any other
		// value is sent as the accent for zh_cn.
		if(this.accent==null){
			accent = "mandarin";
		}
		// 设置参数
		if(accent.equals("en_us")){
			// 设置语言
			recognizer.setParameter("language","en_us");
		}else{			
			// 设置语言
			recognizer.setParameter("language","zh_cn");
			// 设置方言
			recognizer.setParameter("accent",accent);
		}		
		// 设置前端点，即静默超时时间
		recognizer.setParameter("vad_bos","9000");
		// 设置尾端点
		recognizer.setParameter("vad_eos","9000"); 
		recognizer.setParameter("asr_ptt","1"); 
		// 设置音频保存路径
		recognizer.setParameter("asr_audio_path","/sdcard/iflytek/wavaudio.pcm"); 
		// One minute in milliseconds: 1000 * 60 * 1 = 60000.
		final int timeout = 1000 * 60 * 1;
		recognizer.setParameter("speech_timeout", String.valueOf(timeout)); 
		// 开始听写功能
		int code = recognizer.startListening(this.recognizerListener);
		// A nonzero start code is shown as a short toast and reported through the listener's
		// onError.
		if(code!=0){
			Toast.makeText(this.context,"听写失败,"+"错误码："+code,Toast.LENGTH_SHORT).show();
			if(this.listener!=null){
				new VoiceError(10000,"听写失败,"+"错误码："+code);
				this.listener.onError();
			}
		}
	}
	
	@Override
	public final void stop() {		
		recognizer.stopListening();
	}
	
	@Override
	public final void setAccent(String accent){
		// Listening stops before the accent changes. The new accent takes effect on the next start
		// call.
		recognizer.stopListening();
		this.accent = accent;		
	}
	
	@Override
	public final void destroy(){
		if(recognizer!=null){
			recognizer.destroy();
		}		
	}
}
