/*
 * Extends the platform VideoView to report buffering. init registers one internal prepared
 * listener; each time the player is prepared, that listener resets the buffer percentage to 0,
 * hooks a buffering listener onto the new MediaPlayer, and then calls the caller's prepared
 * listener. The overridden setOnPreparedListener only stores the caller's listener, so the
 * internal hook is never replaced.
 */
package com.velvelor.android.activity.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * 播放器控件：在系统VideoView上加了缓冲进度监听
 */
public class VideoView extends android.widget.VideoView {

	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	/**
	 * Last percent reported by the player, returned by getBufferPercentage in place of the
	 * platform's own value.
	 */
	private int mCurrentBufferPercentage;

	public VideoView(Context context) {
		super(context);
		init();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 准备好后把缓冲监听挂到MediaPlayer上，再回调调用者的准备监听
	 */
	private void init() {
		// Calls super directly because this class's own setOnPreparedListener only stores a
		// listener in a field.
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mCurrentBufferPercentage = 0;
				mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						mCurrentBufferPercentage = percent;
						if (mOnBufferingUpdateListener != null) {
							mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
						}
					}
				});
				if (mOnPreparedListener != null) {
					mOnPreparedListener.onPrepared(mp);
				}
			}
		});
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	@Override
	public int getBufferPercentage() {
		return mCurrentBufferPercentage;
	}

}
