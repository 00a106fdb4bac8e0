/*
 * Plays a topic's lesson video full screen, using either a YouTube player fragment or a native
 * VideoView depending on the URL the server returns. onCreate reads the intent extras and forces
 * landscape, then onStart builds the views through initUI, which requests the video. The response
 * either initializes the YouTube fragment, whose success callback loads the id parsed by
 * extractVideoIdFromUrl, or prepares the VideoView through initializePlayer. The playback position
 * lives in mCurrentPosition, which is saved across recreation and reused by the power-cable
 * receiver that is registered in onResume and removed in onPause. In portrait, back press can hold
 * the user with a remaining-time alert, and the questions button or the end of the video leads to
 * the question-and-answer screen when the server flagged questions.
 */
package com.ralnetor.smaterr.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.GeneralModel;
import com.ralnetor.smaterr.models.GetVideoModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Connectivity;
import com.ralnetor.smaterr.utilities.utils.Utils;
import com.ralnetor.smaterr.utilities.utils.YouTubeConfig;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the VideoView's info and error listener, as the click listener for the
 * controls, and as the YouTube fragment's initialization callback.
 */
public class FullVideo extends AppCompatActivity implements View.OnClickListener,
	MediaPlayer.OnInfoListener,
	MediaPlayer.OnErrorListener,
	YouTubePlayer.OnInitializedListener {

	private AppCompatActivity mActivity;
	/**
	 * mFirstChangeVHeight turns true after the first delayed resize in changeHeightVideoView, and
	 * onConfigurationChanged resizes only after that. mIsYoutube is set from the response URL.
	 */
	boolean mFirstChangeVHeight = false, mIsYoutube = false;
	private VideoView videoView;
	private YouTubePlayerSupportFragment frag;
	private ProgressBar progressView;
	private LinearLayout youtubeLL;
	private View mediaPosition;
	private TextView askQuestion, videoTitle, videoDesc, questionsPage;
	private FrameLayout videoViewFrame;
	private ImageView orientationIcon, replayIcon, placeHolderVideo, savedIcon;
	private String mTAG = getClass().getSimpleName();

	private ProgressDialog progressDialog;
	private Request apiService;
	private MediaPlayer mediaPlayer;
	/**
	 * Bundle key under which the VideoView position in milliseconds is saved and restored.
	 */
	private static String PLAYBACK_TIME = "play_time";
	/**
	 * Position in milliseconds to resume from; onPrepared seeks here when it is above 0, and the
	 * power receiver overwrites it on every broadcast.
	 */
	private int mCurrentPosition = 0;
	private String mVideoUrl = null, mTopicId = null;
	/**
	 * Filled from the video response and passed on to AskQuestion and QuestionAnswer; they stay
	 * empty until a successful response arrives.
	 */
	private String mVideoId = "", studentId = "", transId = "";
	private String mTopicImage;
	private MediaController mMediaController;
	/**
	 * isQuesVisible "1" means questions exist for the video; it gates the questions button and the
	 * move to QuestionAnswer.
	 */
	private String mSubjectId="",isQuesVisible="0";
	private static final String youTubeUrlRegEx = "^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/";
	/**
	 * Tried in order and the first match's group 1 wins. For "watch?v=abc&t=5" the first pattern
	 * finds "?v=abc" and gives "abc". For "embed/xyz?rel=0" the third gives "xyz". For a bare
	 * "abc" left over from youtu.be the last gives "abc".
	 */
	private static final String[] videoIdRegex = { "\\?vi?=([^&]*)","watch\\?.*v=([^&]*)", "(?:embed|vi?)/([^/?]*)", "^([A-Za-z0-9\\-]*)" };
	private YouTubePlayer mYoutubePlayer;
	private boolean isAmazing;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_video);
		mActivity = this;
		Utils.stopScreenShot(mActivity);
		fullScreenActivity(true);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Each string extra falls back to an empty string when absent, so later equals and isEmpty
		// checks don't meet null.
		mTopicId = getIntent().hasExtra("topicId") ? getIntent().getStringExtra("topicId") : "";
		mTopicImage = getIntent().hasExtra("topicImage") ? getIntent().getStringExtra("topicImage") : "";
		mSubjectId = getIntent().hasExtra("mSubjectId") ? getIntent().getStringExtra("mSubjectId") : "";
		isAmazing = getIntent().hasExtra("isAmazing") && getIntent().getBooleanExtra("isAmazing",false);
		// Maps the flags to the server code sent by getVideo: "1" when isAmazing, "2" when not
		// isAmazing and the subject id is "0", otherwise the field's default "0".
		if (isAmazing){
			isAmazingVal = "1";
		}else if (!isAmazing && mSubjectId.equals("0") ){
			isAmazingVal ="2";
		}
		Log.e(mTAG,"isAmazing val "+isAmazingVal);
		// A saved position exists only when the activity is being recreated; a fresh start keeps 0
		// and plays from the beginning.
		if (savedInstanceState != null) {
			mCurrentPosition = savedInstanceState.getInt(PLAYBACK_TIME);
			Log.e(mTAG, "Bundle "+mCurrentPosition);
		}else{
			Log.e(mTAG, "Bundle else "+mCurrentPosition);
		}
	}

	/**
	 * Runs from onStart, so each time the activity becomes visible the views are looked up again
	 * and the video is requested again.
	 */
	private void initUI() {
		studentId = getSharedPreferences("prefSmaterr", MODE_PRIVATE)
			.getString("STUDENTID", "");
		frag = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.youtubeFragment);
		videoView = findViewById(R.id.videoView);
		// VideoView draws on its own surface; putting it on top keeps it visible above the
		// window's content.
		videoView.setZOrderOnTop(true);
		orientationIcon = findViewById(R.id.orientationIcon);
		replayIcon = findViewById(R.id.replayIcon);
		placeHolderVideo = findViewById(R.id.placeHolderVideo);
		savedIcon = findViewById(R.id.savedIcon);
		videoViewFrame = findViewById(R.id.videoViewFrame);
		youtubeLL = findViewById(R.id.youtubeLL);
		mediaPosition = findViewById(R.id.mediaPosition);
		progressView = findViewById(R.id.progressView);
		videoTitle = findViewById(R.id.videoTitle);
		askQuestion = findViewById(R.id.askQuestion);
		videoDesc = findViewById(R.id.videoDesc);
		questionsPage = findViewById(R.id.questionsPage);
		mMediaController = new MediaController(this);
		apiService = ApiClient.getClient().create(Request.class);
		videoView.setSoundEffectsEnabled(true);
		questionsPage.setOnClickListener(this);
		askQuestion.setOnClickListener(this);
		// VideoView.setOnInfoListener exists from API 17 onward, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			videoView.setOnInfoListener(this);
		}
		if (!TextUtils.isEmpty(mTopicImage)) {
			placeHolderVideo.setVisibility(View.VISIBLE);
			Utils.loadImageNoReloadWithPH(mActivity, mTopicImage, placeHolderVideo, R.drawable.subject_placeholder);
		}
		videoView.setOnErrorListener(this);
		// The video is requested only with a connection and a non-empty topic id; otherwise a
		// no-internet toast is shown and nothing plays.
		if (Connectivity.isConnected(mActivity) && !TextUtils.isEmpty(mTopicId)) {
			try {
				showVideoUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Utils.showToastShort(mActivity, Utils.no_internet);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Power and USB mass-storage events reach the receiver only while resumed; onPause
		// unregisters it to keep registration balanced.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		filter.addAction(Intent.ACTION_UMS_CONNECTED);
		filter.addAction(Intent.ACTION_UMS_DISCONNECTED);
		if (receiver != null) {
			registerReceiver(receiver, filter);
		}
	}
	private String isAmazingVal = "0";
	/**
	 * Sends topic, student, subject, isAmazingVal, isOpenLink and a fixed "1" to the video
	 * endpoint. The progress dialog stays up until one of the callbacks dismisses it.
	 */
	private void showVideoUrl() {
		// "0" when the isOpenLink extra is absent.
		String isOpenLink = getIntent().hasExtra("isOpenLink") ? getIntent().getStringExtra("isOpenLink") : "0";
		progressDialog = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
		apiService.getVideo(APIUrls.VIDEO_URL, mTopicId, studentId,mSubjectId,isAmazingVal,isOpenLink,"1").enqueue(new Callback<GetVideoModel>() {
			@Override
			public void onResponse(Call<GetVideoModel> call, Response<GetVideoModel> response) {
				// A missing body, for example on an error status code, is routed into onFailure so
				// the dialog is dismissed and the generic error alert is shown.
				if (response.body() == null) {
					onFailure(call, new IOException("HTTP " + response.code()));
					return;
				}
				Log.e(mTAG, "respo " + response);
				if (response.body().getStatus().equals("1")) {
					Utils.dismissProgress(mActivity, progressDialog);
					GetVideoModel rsp = response.body();
						mVideoUrl = rsp.getVideourl();
						mVideoUrl = Utils.removeWhiteSpaces(mVideoUrl);
						mIsYoutube = !mVideoUrl.contains(".mp4");
						if (mIsYoutube) {
							youtubeLL.setVisibility(View.VISIBLE);
							// Initialization is asynchronous and ends in onInitializationSuccess
							// or onInitializationFailure.
							frag.initialize(YouTubeConfig.getApiKey(), FullVideo.this);
						}else{
							videoViewFrame.setVisibility(View.VISIBLE);
							progressView.setVisibility(View.VISIBLE);
							// The save star is hidden for isAmazing videos. Otherwise it shows
							// outlined when getSavedstatus is "0" and solid for any other value.
							if (!isAmazing) {
							savedIcon.setVisibility(View.VISIBLE);
							if (rsp.getSavedstatus().equals("0")) {
								savedIcon.setImageResource(R.drawable.ic_star_outline_24dp);
							} else {
								savedIcon.setImageResource(R.drawable.ic_star_solid_24dp);
							}
							}else {
								savedIcon.setVisibility(View.GONE);
							}
							try {
								initializePlayer();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Stored for both player types after the branch; OpenQnAFragment and
						// openAskAboutVideo read these values later.
						transId= rsp.getTransactionId();
					mVideoId = rsp.getId();
						isQuesVisible = rsp.getIsqns();
						videoDesc.setText(rsp.getDescription());
						videoTitle.setText(rsp.getTitle());
				} else {
					Utils.dismissProgress(mActivity, progressDialog);
					Utils.dismisAlertOrNot(mActivity, response.body().getMsg(), true);
				}
			}

			@Override
			public void onFailure(Call<GetVideoModel> call, Throwable t) {
				Utils.dismissProgress(mActivity, progressDialog);
				Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
				t.printStackTrace();
			}
		});

	}

	/**
	 * Adds or clears FLAG_FULLSCREEN so the status bar hides in landscape and returns in portrait.
	 */
	private void fullScreenActivity( boolean enable) {
		if (enable)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e(mTAG, "onStart");
		initUI();
		// Returning false leaves the touch unconsumed, so it still reaches other handlers while it
		// reveals the orientation icon.
		videoViewFrame.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				orientationIconVisible();
				return false;
			}
		});
		replayIcon.setOnClickListener(this);
		orientationIcon.setOnClickListener(this);
		savedIcon.setOnClickListener(this);
		// While a USB connection is detected, an alert asks the user to unplug each time the
		// activity starts.
		if (Utils.isConnectedUSB(mActivity)) {
			Utils.dismisAlertOrNot(mActivity, "Please unplug usb cable", true);

		}
	}

	/**
	 * Sets the source and attaches the listeners; playback actually begins in onPrepared, once the
	 * media is ready.
	 */
	private void initializePlayer() {
		if (mVideoUrl != null) {
			videoView.setVideoURI(Uri.parse(mVideoUrl));
		}
		videoView.requestFocus();
		// Requests a 500 ms start position before preparation; onPrepared replaces it with
		// mCurrentPosition when a saved position exists.
		videoView.seekTo(500);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				Log.e(mTAG, "prepared " + mp.isPlaying());
				mediaPlayer = mp;
				// A saved position resumes there. A fresh start plays from the pending seek and
				// hides the replay icon.
				if (mCurrentPosition>0) {
					videoView.seekTo(mCurrentPosition);
					videoView.start();
				}else {
					videoView.start();
					replayIcon.setVisibility(View.GONE);
				}
				mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
					@Override
					public void onSeekComplete(MediaPlayer mp) {
						Log.e(mTAG, "setOnSeekCompleteListener " + mp.isPlaying());
					}
				});
				// The first size report means the video has real dimensions, so the media
				// controller is attached and the frame is resized here rather than in onPrepared.
				mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
					@Override
					public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
						mediaPlayer =mp;
						mMediaController.setAnchorView(videoView);
						videoView.setMediaController(mMediaController);
						if (videoView != null) {
							try {
								changeHeightVideoView();
								checkOrientationIcon();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		});
		// On completion the replay icon appears and the player is reset; OpenQnAFragment then
		// either leaves for the questions or stays with a toast.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mVideoUrl != null) {
					mediaPlayer = mp;
					replayIcon.setVisibility(View.VISIBLE);
					Utils.showToastLong(mActivity, "Completed");
					mp.reset();
					OpenQnAFragment();
				}
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.e(mTAG, " check orientation " + newConfig.orientation);

		// Landscape hides the questions button and enters full screen. Portrait shows it when
		// isQuesVisible is "1" and leaves full screen.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			questionsPage.setVisibility(View.GONE);
			orientationIcon.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp);
			fullScreenActivity(true);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (isQuesVisible.equals("1")){
				questionsPage.setVisibility(View.VISIBLE);
			}
			orientationIcon.setImageResource(R.drawable.ic_fullscreen_black_24dp);
			fullScreenActivity(false);
		}
		if (mFirstChangeVHeight) {
			changeHeightVideoView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e(mTAG, "onPause ");
		// Below API 24 the VideoView is paused explicitly on pause; from API 24 on it keeps its
		// state until onStop stops playback.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			videoView.pause();
		}
		if (receiver!=null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e(mTAG, "onStop ");
		// Playback is stopped here, and the next onStart reruns initUI, which fetches and prepares
		// the video again.
		releasePlayer();
	}

	private void releasePlayer() {
		if (videoView != null)
			videoView.stopPlayback();
	}

	//	Play Time is Saved and use for Resume video for current playback time
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The position is read before super so that it is in the Bundle that gets saved; with no
		// VideoView, nothing is stored and onCreate reads 0.
		if (videoView != null) {
			mCurrentPosition = videoView.getCurrentPosition();
			outState.putInt(PLAYBACK_TIME, mCurrentPosition);
		}
		Log.e(mTAG, "onSaveInstanceState "+outState.getInt(PLAYBACK_TIME));
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Seeks to the saved position and stays paused. onPrepared later also seeks to
		// mCurrentPosition and starts.
		mCurrentPosition = savedInstanceState.getInt(PLAYBACK_TIME);
		if (videoView != null) {
			videoView.seekTo(mCurrentPosition);
			videoView.pause();
		}
		Log.e(mTAG, " onRestoreInstanceState "+mCurrentPosition);
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * After a 700 ms delay the frame is sized to match the parent in landscape, or to 600 pixels
	 * tall in portrait. The spinner and placeholder are then hidden and the first-resize flag is
	 * set.
	 */
	private void changeHeightVideoView() {
		Log.e(mTAG, "changeHeightVideoView");
		videoViewFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				params.width = RelativeLayout.LayoutParams.MATCH_PARENT;

				if (Utils.getScreenOrientation(mActivity) == Configuration.ORIENTATION_LANDSCAPE) {
					params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
				} else if (Utils.getScreenOrientation(mActivity) == Configuration.ORIENTATION_PORTRAIT) {
					params.height = 600;
				}
				videoViewFrame.layout(10, 10, 10, 10);
				videoViewFrame.setLayoutParams(params);
				videoView.setFitsSystemWindows(true);
				mFirstChangeVHeight = true;
				progressView.setVisibility(View.GONE);
				placeHolderVideo.setVisibility(View.GONE);
			}
		}, 700);

	}
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id to the five controls registered in initUI and
		// onStart.
		switch (v.getId()) {
			case R.id.askQuestion:
				openAskAboutVideo();
				break;
			case R.id.orientationIcon:
				// Flips the requested orientation from the current one; the visual changes follow
				// in onConfigurationChanged.
				if (Utils.getScreenOrientation(mActivity) == Configuration.ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else if (Utils.getScreenOrientation(mActivity) == Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case R.id.questionsPage:
				// The watch position is posted first; its success callback finishes this activity,
				// while OpenQnAFragment starts QuestionAnswer right away.
				updateWatchDuration();
				OpenQnAFragment();
				break;
			case R.id.replayIcon:
				// Reloads the same URL from the start, because completion reset the player.
				if (videoView != null || mVideoUrl != null) {
					try {
						videoView.setVideoPath(mVideoUrl);
						videoView.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.savedIcon:
				saveVideoinCollection();
				break;
		}
	}
	private void openAskAboutVideo() {
		Intent i = new Intent(mActivity,AskQuestion.class);
		i.putExtra("videoId",mVideoId);
		startActivity(i);
	}
	private void saveVideoinCollection() {
		// Posts topic and student ids. The star becomes solid when the returned status is "1" and
		// outlined otherwise, with the server message toasted. A network failure only prints the
		// stack trace.
		apiService.savedVideo(APIUrls.SAVED_VIDEO_URL,mTopicId,studentId).enqueue(new Callback<GeneralModel>() {
			@Override
			public void onResponse(Call<GeneralModel> call, Response<GeneralModel> response) {
				Log.e(mTAG, "respo " + response);
				if (response.body() != null) {
					if (response.body().getStatus().equals("1")){
						savedIcon.setImageResource(R.drawable.ic_star_solid_24dp);
					}else {
						savedIcon.setImageResource(R.drawable.ic_star_outline_24dp);
					}
					Utils.showToastLong(mActivity, response.body().getMsg());
				}else {
					Utils.showToastLong(mActivity, Utils.not_process);
				}
			}

			@Override
			public void onFailure(Call<GeneralModel> call, Throwable t) {
				t.printStackTrace();
			}
		});
	}

	/**
	 * Shows the icon on each touch and schedules a hide 3 s later; repeated touches queue more
	 * hides.
	 */
	private void orientationIconVisible() {
		orientationIcon.setVisibility(View.VISIBLE);
		orientationIcon.postDelayed(new Runnable() {
			@Override
			public void run() {
				orientationIcon.setVisibility(View.GONE);
			}
		}, 3000);
	}
	/**
	 * Toggles the icon between visible and gone, then hides it after 3 s in either case.
	 */
	private void checkOrientationIcon() {
		if (orientationIcon.getVisibility() == View.GONE) {
			orientationIcon.setVisibility(View.VISIBLE);
		} else if (orientationIcon.getVisibility() == View.VISIBLE) {
			orientationIcon.setVisibility(View.GONE);
		}
		orientationIcon.postDelayed(new Runnable() {
			@Override
			public void run() {
				orientationIcon.setVisibility(View.GONE);
			}
		}, 3000);
	}

	/**
	 * With questions flagged, it opens QuestionAnswer with the transaction, video and subject ids
	 * and finishes this activity; otherwise it stays and shows a toast.
	 */
	private void OpenQnAFragment() {
		if (isQuesVisible.equals("1")){
			Intent i = new Intent(mActivity,QuestionAnswer.class);
			i.putExtra("transactionId",transId);
			i.putExtra("videoId",mVideoId);
			i.putExtra("mSubjectId",mSubjectId);
			startActivity(i);
			finish();
		} else {
			Utils.showToastShort(mActivity,"No questions available");
		}
	}

	public void hideStatusBar() {

	}

	@Override
	public void onBackPressed() {
		// In landscape, back only rotates to portrait and restores the questions button; the
		// activity stays open.
		if (Utils.getScreenOrientation(mActivity) == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (isQuesVisible.equals("1")) {
				questionsPage.setVisibility(View.VISIBLE);
			}
		} else {
			if (isAmazing) {
				super.onBackPressed();
			}else if ((mIsYoutube && mYoutubePlayer != null && mYoutubePlayer.getCurrentTimeMillis() > 0) || (!mIsYoutube && mCurrentPosition < videoView.getDuration())) {
				int remainingTime = mIsYoutube ? remainingYoutubeTime() : remainingVideoTime();
				Log.e(mTAG,"remainingTime  "+remainingTime);
				// Integer division: 150000 ms gives 2, so the text reads "2 minutes", while 45000
				// ms gives 0, so it reads "45 seconds".
				int minute = remainingTime / 60000;
				String remainingText = minute < 1 ? remainingTime/1000+" seconds" : minute + " minutes";
					if (remainingTime>0) {
						String msg = "Please complete tutorial, It's going to complete to about "+remainingText;
						updateDurationAlert(msg);
						if (videoView != null) {
							videoView.pause();
						}
						if (mYoutubePlayer != null) {
							mYoutubePlayer.pause();
						}
					}else {
					super.onBackPressed();
					}
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Returns the YouTube duration minus its current time in milliseconds, or 0 when the VideoView
	 * is null.
	 */
	private int remainingYoutubeTime() {
		Log.e(mTAG, "duration " + mYoutubePlayer.getDurationMillis() + " curr pos " + mYoutubePlayer.getCurrentTimeMillis());
		if (videoView != null) {
			return mYoutubePlayer.getDurationMillis() - mYoutubePlayer.getCurrentTimeMillis();
		}
		return 0;
	}

	/**
	 * The dialog can't be cancelled. OK keeps the user watching, while "Watch Later" posts the
	 * position, and the success callback of that post closes the screen.
	 */
	private void updateDurationAlert(String msg) {
		Log.e(mTAG, "updateDurationAlert");
		AlertDialog.Builder ad = new AlertDialog.Builder(mActivity);
		ad.setMessage(msg);
		ad.setTitle(getResources().getString(R.string.app_name));
		ad.setIcon(R.mipmap.ic_launcher);
		ad.setCancelable(false);
		ad.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.setNegativeButton("Watch Later", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				updateWatchDuration();
				dialog.dismiss();
			}
		});
		AlertDialog alert = ad.create();
		alert.show();
	}

	/**
	 * Returns the VideoView duration minus its position in milliseconds, or 0 when the view is
	 * null.
	 */
	private int remainingVideoTime() {
		Log.e(mTAG, "duration " + videoView.getDuration() + " curr pos " + videoView.getCurrentPosition());
		if (videoView != null) {
			return videoView.getDuration() - videoView.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * Posts the current position. Status "1" finishes the activity, any other status shows a
	 * no-result alert, and a null body or failure shows the generic error.
	 */
	private  void updateWatchDuration() {
		Log.e(mTAG, "updateWatchDuration "+videoView.getCurrentPosition());
		final ProgressDialog durationProgress = Utils.showProgress(mActivity, Utils.loading, Utils.please_wait);
		// Re-reads the student id into a local that shadows the field.
		String studentId = getSharedPreferences("prefSmaterr", MODE_PRIVATE)
			.getString("STUDENTID", "");
	// The position is sent as a millisecond string from whichever player is in use; before the
	// YouTube player is ready, the unused video view gives 0.
	apiService.sendDuration(APIUrls.VIDEO_WATCH_DURATION,mTopicId,studentId,String.valueOf(mIsYoutube && mYoutubePlayer != null ? mYoutubePlayer.getCurrentTimeMillis() : videoView.getCurrentPosition())).enqueue(new Callback<GetVideoModel>() {
			@Override
			public void onResponse(Call<GetVideoModel> call, Response<GetVideoModel> response) {
				if (response.body() == null) {
					onFailure(call, new IOException("HTTP " + response.code()));
					return;
				}
				if (response.body().getStatus().equals("1")) {
					Log.e(mTAG, "respo " + response);
					Utils.dismissProgress(mActivity, durationProgress);
					finish();
				} else {
					Utils.dismissProgress(mActivity, durationProgress);
					Utils.dismisAlertOrNot(mActivity, Utils.no_result, true);
				}
			}

			@Override
			public void onFailure(Call<GetVideoModel> call, Throwable t) {
				Utils.dismissProgress(mActivity, durationProgress);
				Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
				t.printStackTrace();
			}
		});
	}

	/**
	 * Returning false leaves the error unhandled, so VideoView continues with its own error
	 * handling.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	/**
	 * Only logs the info code and playing state; returning false marks the event as not handled.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.e(mTAG,"onInfo what"+what);
		Log.e(mTAG,"onInfo mp"+mp.isPlaying());
		return false;
	}
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// The player is kept and the video loaded whether or not the player was restored.
		mYoutubePlayer = player;
		if (!wasRestored) {
			Log.e(mTAG," onInitializationSuccess "+mVideoUrl);
		}
		// Any non-null URL yields a string here, because the last id pattern can match an empty
		// prefix.
		String videoId = extractVideoIdFromUrl(mVideoUrl);
		Log.e(mTAG, "videoId " + videoId);
		player.loadVideo(videoId);
	}

	/**
	 * Recoverable errors show the library's resolution dialog with request code 1122; other errors
	 * show the reason as a long toast.
	 */
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, 1122).show();
		} else {
			Toast.makeText(this, errorReason.toString(), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Strips the protocol and domain, then returns group 1 of the first id pattern that matches
	 * the rest.
	 */
	public String extractVideoIdFromUrl(String url) {
		Log.e(mTAG,"extractVideoIdFromUrl "+url);
		String youTubeLinkWithoutProtocolAndDomain = youTubeLinkWithoutProtocolAndDomain(url);

		for (String regex : videoIdRegex) {
			Pattern compiledPattern = Pattern.compile(regex);
			Matcher matcher = compiledPattern.matcher(youTubeLinkWithoutProtocolAndDomain);

			if (matcher.find()) {
				return matcher.group(1);
			}
		}

		return null;
	}
	/**
	 * Removes the matched prefix text wherever it occurs in the URL; a URL with no match is
	 * returned unchanged.
	 */
	private String youTubeLinkWithoutProtocolAndDomain(String url) {
		Pattern compiledPattern = Pattern.compile(youTubeUrlRegEx);
		Matcher matcher = compiledPattern.matcher(url);
		if (matcher.find()) {
			return url.replace(matcher.group(), "");
		}
		return url;
	}

	/**
	 * Every registered broadcast shows the unplug alert and records the VideoView position. Power
	 * connected pauses the active player, and power disconnected dismisses the alert and resumes
	 * the VideoView from the recorded position. USB mass-storage actions show the alert but match
	 * neither branch.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		String action = "";
		@Override
		public void onReceive(Context context, Intent intent) {
			AlertDialog alertDialog = Utils.showDismisAlertReturn(mActivity,getString(R.string.unplug_cable),true);
			action = intent.getAction();
			Log.e(mTAG, "action: " + action);
			// Captured before the action is checked, so a later disconnect resumes from the point
			// where playback was paused.
			mCurrentPosition = videoView.getCurrentPosition();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// Android 8.0 and above
				if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
						if (mYoutubePlayer != null && mIsYoutube) {
							Log.e(mTAG, "onRecieve  mYoutubePlayer O");
							mYoutubePlayer.pause();
						}else if (videoView != null) {
							Log.e(mTAG, "action: videoView ");
						videoView.pause();
					}
				} else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
					Utils.dismissAlert(alertDialog);
					videoView.seekTo(mCurrentPosition);
					videoView.start();
				}
			} else {
				// Below API 26 the same pause and resume apply, but the disconnect branch first
				// checks that the VideoView exists.
				if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
					Log.e(mTAG, "action: connected <O");
						if (mYoutubePlayer != null && mIsYoutube) {
							Log.e(mTAG, "onrecieve  mYoutubePlayer <O");
							mYoutubePlayer.pause();
						}else if (videoView != null) {
						videoView.pause();
					}
				} else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
					if (videoView != null) {
						Utils.dismissAlert(alertDialog);
						videoView.seekTo(mCurrentPosition);
						videoView.start();
					}
				}
			}
		}
	};

}
