/*
 * Runs a camera screen that records a video in sections, or grabs a single still frame, while a
 * vertical scrolling text plays over the preview. onCreate builds the camera, microphone,
 * encoding, record and face-beauty settings from intent extras and stored preferences, hands them
 * to the short-video recorder's prepare call, and registers the activity as its state, focus and
 * save listener. One press of the record button runs a countdown, then begins a section and starts
 * the scrolling text. The next press closes the section and concatenates all sections, and the
 * save callback passes the file and text to ActivityUtils.launchWithVideo before finishing. Two
 * stacks hold the cumulative real and speed-scaled duration of each closed section. A shared
 * settings bar edits text size, margin or scroll speed according to ctrlType, three bars set
 * face-beauty levels, and every value is persisted in KeyValueStore.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLCaptureFrameListener;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.AbstractActivity;
import com.bellalia.developer2020.dialog.VideoScalePopup;
import com.bellalia.developer2020.main.videorecorder.config.FullScreenChecker;
import com.bellalia.developer2020.main.videorecorder.config.RecordOptions;
import com.bellalia.developer2020.main.videorecorder.config.StoragePaths;
import com.bellalia.developer2020.main.videorecorder.view.VerticalMarqueeTextView1;
import com.bellalia.developer2020.prefs.KeyValueStore;
import com.bellalia.developer2020.utils.ActivityUtils;
import com.bellalia.developer2020.utils.CountdownHelper;
import com.bellalia.developer2020.utils.DensityUtils;
import com.bellalia.developer2020.widget.ToastUtil;
import com.warkiz.tickseekbar.TickSeekBar;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;

import io.reactivex.disposables.CompositeDisposable;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Stack;

/**
 * Acts as its own recorder listener for record state, focus and save events, so the recorder calls
 * back into the methods below.
 */
public class VideoRecordActivity1 extends AbstractActivity implements PLFocusListener,
        PLRecordStateListener, PLVideoSaveListener {

    private static final String TAG = "VideoRecordActivity";
    /**
     * Preference keys. Text size and speed are stored as strings holding the raw bar progress,
     * beauty levels as floats from 0 to 1, and the margin and encoding-size position as ints.
     */
    private static final String TAG_TEXTSIZE = "TAG_TEXTSIZE";
    private static final String TAG_SPEED = "TAG_SPEED";
    private static final String TAG_MOPI = "TAG_MOPI";
    private static final String TAG_WHITE = "TAG_WHITE";
    private static final String TAG_HONGRUN = "TAG_HONGRUN";
    private final String TAG_MARGIN = "TAG_MARGIN";
    private final String TAG_INCODING_SIZE_LEVEL_POS = "TAG_INCODING_SIZE_LEVEL_POS";
    /**
     * Values of recordMode. In RECORD_PICTURE the record button captures one frame; in
     * RECORD_VIDEO it starts and stops sections.
     */
    private final int RECORD_VIDEO = 0;
    private final int RECORD_PICTURE = 1;
    private RelativeLayout modeLayout;
    private TextView effectDescription;
    private TickSeekBar mMopiBar;
    private TickSeekBar mWhiteBar;
    private TickSeekBar mHongrunBar;
    private TickSeekBar mSettingBar;
    /**
     * Slides the two mode labels. switchMode ignores new requests while it is still running.
     */
    private ValueAnimator modeAnimator;

    private View beautyLayout;

    private ImageButton mResizeButton;
    private ImageButton mConcatButton;
    private ImageButton mOrientationButton;
    private ImageButton mTextSizeButton;
    private ImageButton mTiciButton;
    private ImageButton mSpeedButton;
    private ImageButton mStickerButton;

    private ImageView mRecordBtn;
    private ImageButton mSwitchCameraButton;
    private Group recordBtnGroup;
    private TextView videoModeText;
    private TextView pictureModeText;

    private ImageView potImage;
    private ImageView prepareVideoImage;

    /**
     * Used only by modeTouchListener. touchCurrentX is reset to 0 on each press, so 0 at release
     * means no move event arrived.
     */
    private float touchStartX;
    private float touchCurrentX;
    private int recordMode = RECORD_VIDEO;
    /**
     * Float.MIN_VALUE marks the offset as not yet measured; switchMode computes it on first use,
     * once the labels have been laid out.
     */
    private float tabOffset = Float.MIN_VALUE;

    private GLSurfaceView mPreviewView;

    private PLShortVideoRecorder mShortVideoRecorder;

    private PLCameraSetting mCameraSetting;
    private PLMicrophoneSetting mMicrophoneSetting;
    private PLVideoEncodeSetting mVideoEncodeSetting;
    private PLAudioEncodeSetting mAudioEncodeSetting;
    private PLRecordSetting mRecordSetting;
    private PLFaceBeautySetting mFaceBeautySetting;

    private OrientationEventListener mUiOrientationListener;
    private RelativeLayout marqueeLayout;
    private VerticalMarqueeTextView1 marqueeView;
    /**
     * Last orientation band matched by mUiOrientationListener (0, 90, 180 or 270). It stops the
     * sideways offsets being recomputed on every sensor event, and it decides whether margin edits
     * also move the marquee vertically.
     */
    private int uiRotation;

    public CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * True only between a successful beginSection in startSection and the matching finishSection.
     */
    private boolean mRecording;
    private boolean isPaused = false;
    private int mSectionIndex;
    private long mRecordStartTime;
    /**
     * Divisor that turns real section time into output time in finishSection and
     * onSectionIncreased; at 1.0 both are equal.
     */
    private double mRecordSpeed = 1.0;

    /**
     * Parallel stacks with one entry per closed section. mDurationStack holds cumulative real
     * milliseconds and mRecordStack holds cumulative speed-scaled milliseconds. Both are pushed in
     * finishSection and popped in onSectionDecreased.
     */
    private Stack<Long> mDurationStack = new Stack<>();
    private Stack<Double> mRecordStack = new Stack<>();

    private View mDecorView;
    private TextView recordTimeText;
    private OrientationEventListener mRotationListener;

    private int frameCount = 0;
    private int mCounter = 0;
    /**
     * Null until a settings button is tapped; while null, mTickSeekListener ignores events from
     * the shared settings bar.
     */
    private CTRL_TYPE ctrlType;

    /**
     * Selects what the single shared mSettingBar edits: text size, marquee side margin, or scroll
     * speed.
     */
    private enum CTRL_TYPE {
        CTRL_TEXT_SIZE,
        CTRL_AREA,
        CTRL_SPEED
    }

    /**
     * The order matters here. Every setting object must be fully configured before
     * mShortVideoRecorder.prepare, and the listeners and bars are wired only after prepare.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_record);

        mDecorView = getWindow().getDecorView();
        mPreviewView = findViewById(R.id.preview);
        mRecordBtn = findViewById(R.id.record_btn);
        mSwitchCameraButton = findViewById(R.id.ib_switch);
        recordBtnGroup = findViewById(R.id.record_btn_group);
        effectDescription = findViewById(R.id.effect_description);
        modeLayout = findViewById(R.id.record_mode_layout);
        videoModeText = findViewById(R.id.record_mode_video);
        pictureModeText = findViewById(R.id.record_mode_picture);
        recordTimeText = findViewById(R.id.record_time);
        beautyLayout = findViewById(R.id.ll_beauty);

        mMopiBar = findViewById(R.id.seekbar_mopi);
        mWhiteBar = findViewById(R.id.seekbar_white);
        mHongrunBar = findViewById(R.id.seekbar_hongrun);
        mSettingBar = findViewById(R.id.seekbar_setting);

        mResizeButton = findViewById(R.id.ib_resize);
        mConcatButton = findViewById(R.id.ib_dp);
        mOrientationButton = findViewById(R.id.ib_ratio);
        mTextSizeButton = findViewById(R.id.ib_text_size);
        mTiciButton = findViewById(R.id.ib_tici);
        mSpeedButton = findViewById(R.id.ib_speed);
        mStickerButton = findViewById(R.id.ib_sticker);

        // 动画图.
        potImage = findViewById(R.id.iv_pot);
        prepareVideoImage = findViewById(R.id.iv_prepare_video);

        videoModeText.setOnTouchListener(modeTouchListener);
        pictureModeText.setOnTouchListener(modeTouchListener);

        mShortVideoRecorder = new PLShortVideoRecorder();

        // The three extras are used as indexes into the RecordOptions arrays, so they must be
        // valid positions; a missing extra gives 0, the first entry.
        int previewSizeRatioPos = getIntent().getIntExtra("PreviewSizeRatio", 0);

        int encodingModePos = getIntent().getIntExtra("EncodingMode", 0);

        int audioChannelNumPos = getIntent().getIntExtra("AudioChannelNum", 0);

        mCameraSetting = new PLCameraSetting();
        // Prefers a third camera facing, then front, then back; see chooseCameraFacingId.
        PLCameraSetting.CAMERA_FACING_ID cameraFacingId = chooseCameraFacingId();
        mCameraSetting.setCameraId(cameraFacingId);
        mCameraSetting.setCameraPreviewSizeRatio(RecordOptions.PREVIEW_SIZE_RATIO_ARRAY[previewSizeRatioPos]);
        mCameraSetting.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_1080P);

        mMicrophoneSetting = new PLMicrophoneSetting();
        // A channel count of 1 selects mono input; any other count selects stereo. The same count
        // is passed to the audio encoder below.
        mMicrophoneSetting.setChannelConfig(RecordOptions.AUDIO_CHANNEL_NUM_ARRAY[audioChannelNumPos] == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);

        mVideoEncodeSetting = new PLVideoEncodeSetting(this);
        // Restores the last chosen size position. Passing true skips the preview pause and resume
        // cycle, because the preview has not started yet.
        int encodingSizePos = KeyValueStore.getDefault().getInt(TAG_INCODING_SIZE_LEVEL_POS);
        applyEncodingSize(encodingSizePos, true);
        mVideoEncodeSetting.setEncodingBitrate(12000000);
        // An EncodingMode of 0 turns on hardware codecs for both video and audio; any other value
        // leaves them off.
        mVideoEncodeSetting.setHWCodecEnabled(encodingModePos == 0);
        mVideoEncodeSetting.setConstFrameRateEnabled(true);

        mAudioEncodeSetting = new PLAudioEncodeSetting();
        mAudioEncodeSetting.setHWCodecEnabled(encodingModePos == 0);
        mAudioEncodeSetting.setChannels(RecordOptions.AUDIO_CHANNEL_NUM_ARRAY[audioChannelNumPos]);

        mRecordSetting = new PLRecordSetting();
        // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes. onSectionIncreased clamps reported
        // durations to this same limit.
        mRecordSetting.setMaxRecordDuration(30 * 60 * 1000);
        mRecordSetting.setRecordSpeedVariable(true);
        mRecordSetting.setVideoCacheDir(StoragePaths.shortVideoDir);
        // The output path is created once per activity instance; onSaveVideoSuccess reads it back
        // from mRecordSetting rather than using the callback's path.
        mRecordSetting.setVideoFilepath(StoragePaths.createVideoPath(VideoRecordActivity1.this));

        // 初次获取为默认值.后面存取才有值.
        float beautyLevel = KeyValueStore.getDefault().getFloat(TAG_MOPI, 1.0f);
        float whiteLevel = KeyValueStore.getDefault().getFloat(TAG_WHITE, 0.5f);
        float reddenLevel = KeyValueStore.getDefault().getFloat(TAG_HONGRUN, 0.5F);

        // Bars show each level times 100, truncated: the default 0.5 becomes 50. mTickSeekListener
        // divides by 100 again when the user drags.
        mMopiBar.setProgress((int) (beautyLevel * 100.0f));
        mWhiteBar.setProgress((int) (whiteLevel * 100.0f));
        mHongrunBar.setProgress((int) (reddenLevel * 100.0f));
        mFaceBeautySetting = new PLFaceBeautySetting(beautyLevel, whiteLevel, reddenLevel);

        // Binds the preview view and every setting to the recorder. Later changes to
        // mFaceBeautySetting reach it only through updateFaceBeautySetting.
        mShortVideoRecorder.prepare(mPreviewView, mCameraSetting, mMicrophoneSetting, mVideoEncodeSetting,
                mAudioEncodeSetting, mFaceBeautySetting, mRecordSetting);

        mShortVideoRecorder.setRecordStateListener(this);
        mShortVideoRecorder.setFocusListener(this);

        mMopiBar.setOnSeekChangeListener(mTickSeekListener);
        mWhiteBar.setOnSeekChangeListener(mTickSeekListener);
        mHongrunBar.setOnSeekChangeListener(mTickSeekListener);
        mSettingBar.setOnSeekChangeListener(mTickSeekListener);

        //android 旋转角度.
        mRotationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Converts the raw sensor angle into 0, 90, 180 or 270. The metadata rotation is
                // updated only while no section is recording, so a running section keeps the
                // rotation it began with.
                orientation = computeRotation(orientation);
                if (!mRecording) {
                    mVideoEncodeSetting.setRotationInMetadata(orientation);
                }
            }
        };

        // On devices without a usable sensor the listener stays off, and the rotation metadata
        // keeps its default.
        if (mRotationListener.canDetectOrientation()) {
            mRotationListener.enable();
        }

        mRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picture mode saves a frame and returns before any recording logic runs.
                if (recordMode == RECORD_PICTURE) {
                    mShortVideoRecorder.captureFrame(new PLCaptureFrameListener() {
                        @Override
                        public void onFrameCaptured(PLVideoFrame capturedFrame) {
                            // A null frame is how a failed capture is reported; it is logged and
                            // nothing is written.
                            if (capturedFrame == null) {
                                Log.e(TAG, "capture frame failed");
                                return;
                            }
                            Log.i(TAG, "captured frame width: " + capturedFrame.getWidth() + " height: " + capturedFrame.getHeight() + " timestamp: " + capturedFrame.getTimestampMs());
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(StoragePaths.capturedFramePath);
                                // Each capture opens the same path with a truncating stream, so a
                                // new frame replaces the previous file.
                                capturedFrame.toBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.close();
                                // The toast is posted with runOnUiThread because the capture
                                // callback is not assumed to run on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShort("截帧已保存到路径：" + StoragePaths.capturedFramePath);
                                    }
                                });
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return;
                }

                // Stopping must end the open section before concatSections, or the last part would
                // not be closed. The loading dialog stays up until onSaveVideoSuccess dismisses
                // it.
                if (mRecording) {
                    showLoadingWithMessage("正在处理视频...");
                    resetMarquee();
                    finishSection();
                    mShortVideoRecorder.concatSections(VideoRecordActivity1.this);
                    return;
                }

                // Rewinds the text to the top, then runs the countdown; the section itself only
                // begins when the countdown finishes.
                resetMarquee();
                startCountdown();
            }
        });


        marqueeLayout = findViewById(R.id.vmLayout);
        marqueeView = findViewById(R.id.vmTextView);
        TextView textView = marqueeView.getTextView();

        String speedText = KeyValueStore.getDefault().getString(TAG_SPEED);
        // An empty stored speed gives 10. Otherwise the stored bar progress plus 1 is used, so a
        // stored "9" also gives 10, matching the speed bar's default.
        if (TextUtils.isEmpty(speedText)) {
            marqueeView.setMarqueeSpeed(10);
        } else {
            int speed = Integer.parseInt(KeyValueStore.getDefault().getString(TAG_SPEED)) + 1;
            marqueeView.setMarqueeSpeed(speed);
        }

        String textSizeText = KeyValueStore.getDefault().getString(TAG_TEXTSIZE);
        // An empty stored size gives 40 sp. Otherwise 20 is added to the stored progress, so "10"
        // gives 30 sp, the same mapping the settings bar uses.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(textSizeText) ? 40 : 20 + Integer.parseInt(textSizeText));

        // Fires stopMarqueeIfIdle on the UI thread whenever the text scrolls back to position 0.
        marqueeView.setScrollPositionListener((initialY, currentY) ->
                onScrollPositionChanged(initialY, currentY));

        // The text stays still after being set; scrolling starts only at the end of the countdown,
        // or when the speed is changed.
        String longText = "\n" + getIntent().getStringExtra("MTV_TEXT");
        marqueeView.setText(longText);
        marqueeView.stopScroll();

        updateMarqueeLayout();

        // 》》炫屏动画.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        potImage.startAnimation(alphaAnimation);


        // Rotates the marquee overlay to stay readable as the device turns, without changing the
        // activity's own orientation.
        mUiOrientationListener = new OrientationEventListener(VideoRecordActivity1.this) {
            @Override
            public void onOrientationChanged(int orientation) {

                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {//手机平放时，检测不到有效的角度
                    return;
                }

                // Only ±10° bands around 0, 90, 180 and 270 trigger changes. Angles between the
                // bands keep the current layout, which stops it flickering near a boundary.
                if (orientation > 350 || orientation < 10) {
                    // UI 回到正常方向
                    marqueeLayout.setTranslationX(0);
                    marqueeLayout.setTranslationY(0);
                    uiRotation = 0;
                    marqueeLayout.setRotation(0);
                } else if (orientation > 80 && orientation < 100) {
                    // The guard means the offsets are computed once on entering the band, not on
                    // every sensor event within it.
                    if (uiRotation != 90) {
                        uiRotation = 90;
                        // Centres the 260 dp marquee once it is turned sideways. For example, with
                        // a 1080 px wide screen and 260 dp = 780 px, the offset is -(1080 - 780) /
                        // 2 = -150 px.
                        int offsetX = -(DensityUtils.getScreenWidth(VideoRecordActivity1.this) - DensityUtils.dp2px(VideoRecordActivity1.this, 260)) / 2;
                        marqueeLayout.setTranslationX(offsetX);

                        int margin = KeyValueStore.getDefault().getInt(TAG_MARGIN);
                        // Vertical shift is 69 dp minus the stored side margin. The bar listeners
                        // reuse the same formula when the margin changes while the overlay is
                        // rotated.
                        marqueeLayout.setTranslationY(DensityUtils.dp2px(VideoRecordActivity1.this, 69) - margin);
                        marqueeLayout.setRotation(270);
                    }
                } else if (orientation > 170 && orientation < 190) {
                    // The 0 and 180 bands have no guard, so they reset rotation and translation on
                    // every event inside the band.
                    uiRotation = 180;
                    marqueeLayout.setRotation(180);
                    marqueeLayout.setTranslationX(0);
                    marqueeLayout.setTranslationY(0);
                } else if (orientation > 260 && orientation < 280) {
                    // Mirror of the 90 band: the overlay is rotated 90 degrees the other way and
                    // shifted by the same amount in the positive direction.
                    if (uiRotation != 270) {


                        uiRotation = 270;
                        marqueeLayout.setRotation(90);

                        int offsetX = (DensityUtils.getScreenWidth(VideoRecordActivity1.this) - DensityUtils.dp2px(VideoRecordActivity1.this, 260)) / 2;
                        marqueeLayout.setTranslationX(offsetX);

                        int margin = KeyValueStore.getDefault().getInt(TAG_MARGIN);
                        marqueeLayout.setTranslationY(DensityUtils.dp2px(VideoRecordActivity1.this, 69) - margin);

                    }
                }
            }
        };
        // Without a usable sensor the overlay stays in its unrotated layout.
        if (mUiOrientationListener.canDetectOrientation()) {
            mUiOrientationListener.enable();
        } else {
            mUiOrientationListener.disable();
        }
    }

    /**
     * At currentY 0, stopMarqueeIfIdle runs on the UI thread and stops the scroll unless
     * recording is in progress.
     */
    private void onScrollPositionChanged(int initialY, int currentY) {
        if (currentY == 0) {
            runOnUiThread(() -> stopMarqueeIfIdle());
        }
    }

    /**
     * Records the recorder's section count and hides the mode switcher once any section exists, so
     * mode cannot change while sections are pending.
     */
    private void onSectionCountChanged(int count, long totalDuration) {
        mSectionIndex = count;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                modeLayout.setVisibility(count > 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    /**
     * Maps a size position to an encoding size and a preview aspect ratio. Position 0 is 1080x1920
     * with no ratio constraint; 1 is 1080x1440 at 3:4; 2 is 1080x1080 at 1:1; 3 is 1080x1620 at
     * 2:3. Any other value changes neither setting but is still stored.
     */
    private void applyEncodingSize(int pos, boolean isStartPreview) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mPreviewView.getLayoutParams();
        switch (pos) {
            case 0:
                mVideoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_1088P_1);
                mVideoEncodeSetting.setPreferredEncodingSize(1080, 1920);
                params.dimensionRatio = null;
                break;
            case 1:
                mVideoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_1088P_2);
                mVideoEncodeSetting.setPreferredEncodingSize(1080, 1440);
                params.dimensionRatio = "3:4";
                break;
            case 2:
                mVideoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_1088P_1);
                params.dimensionRatio = "1:1";
                mVideoEncodeSetting.setPreferredEncodingSize(1080, 1080);
                break;
            case 3:
                mVideoEncodeSetting.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_1088P_2);
                params.dimensionRatio = "2:3";
                mVideoEncodeSetting.setPreferredEncodingSize(1080, 1620);
                break;
        }

        mPreviewView.setLayoutParams(params);
        KeyValueStore.getDefault().putInt(TAG_INCODING_SIZE_LEVEL_POS, pos);

        // After startup, pausing and resuming the GLSurfaceView cycles its render thread, so the
        // preview redraws with the new layout.
        if (!isStartPreview) {
            mPreviewView.onPause();
            mPreviewView.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Restarts the text scroll only if a section was still flagged as recording.
        if (mRecording) {
            marqueeView.startScroll();
        }
        super.onResume();
        Log.i(TAG, "onResume");
        // The button stays disabled until onReady re-enables it, so no capture or section can
        // start before the recorder is ready again.
        mRecordBtn.setEnabled(false);
        mShortVideoRecorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // Closes an open section, pushing its durations and calling endSection, before the
        // recorder itself is paused.
        if (mRecording) {
            finishSection();
        }
        mShortVideoRecorder.pause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Immersive sticky hides the status and navigation bars, which return only briefly after a
        // swipe; this applies only on API 19+ when FullScreenChecker allows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && FullScreenChecker.shouldHideSystemUi(this)) {
            mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the scroll, releases the recorder, cancels any running countdown through
        // mDisposable, and turns off both sensor listeners so none of them call back after
        // destroy.
        marqueeView.stopScroll();
        super.onDestroy();
        mShortVideoRecorder.destroy();

        if (mDisposable != null) {
            mDisposable.dispose();
        }

        mUiOrientationListener.disable();
        mRotationListener.disable();
    }

    // 状态监听.
    @Override
    public void onReady() {
        // Called by the recorder once preparation or a resume has finished; the button is
        // re-enabled on the UI thread.
        Log.i(TAG, "onReady");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecordBtn.setEnabled(true);
                ToastUtil.showShort("可以开始拍摄咯");
            }
        });
    }

    @Override
    public void onError(int code) {
        Log.i(TAG, "onError : " + code);
    }

    @Override
    public void onDurationTooShort() {
    }

    @Override
    public void onRecordStarted() {
    }

    @Override
    public void onRecordStopped() {
        // Switches the record button icon back and re-enables camera switching.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setRecordingUi(false);
            }
        });
    }

    @Override
    public void onRecordCompleted() {
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        // Starts from the cumulative speed-scaled total and clamps at the maximum. For example,
        // with a top of 1,790,000 ms, incDuration 20,000 and speed 1.0, the sum 1,810,000 is at or
        // over 1,800,000, so 1,800,000 is reported.
        double videoSectionDuration = mRecordStack.isEmpty() ? 0 : mRecordStack.peek();
        if (incDuration / mRecordSpeed + videoSectionDuration >= mRecordSetting.getMaxRecordDuration()) {
            videoSectionDuration = mRecordSetting.getMaxRecordDuration();
        }

        Log.d(TAG, "videoSectionDuration: " + videoSectionDuration + "; incDuration: " + incDuration);
        onSectionCountChanged(sectionCount, (long) videoSectionDuration);
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        // Popping both stacks keeps them one entry per section, in step with the recorder's own
        // count; the new top, or 0 when empty, becomes the reported duration.
        if (!mRecordStack.isEmpty()) {
            mRecordStack.pop();
        }
        if (!mDurationStack.isEmpty()) {
            mDurationStack.pop();
        }
        onSectionCountChanged(sectionCount, (long) (mRecordStack.isEmpty() ? 0 : mRecordStack.peek()));
    }

    @Override
    public void onSectionRecording(long sectionDuration, long totalDuration, int sectionCount) {
        // totalDuration comes from the recorder; the text is updated on the UI thread.
        runOnUiThread(() -> updateRecordTime(totalDuration));
    }

    private void updateRecordTime(long totalDuration) {
        // Whole seconds only. For example, 3,725,400 ms gives 3725 s, shown as 01:02:05; hours are
        // not capped at 24.
        long durationInSeconds = totalDuration / 1000;
        recordTimeText.setText(String.format("%02d:%02d:%02d",
                durationInSeconds / 60 / 60, durationInSeconds / 60 % 60, durationInSeconds % 60));
    }

    private void setRecordingUi(boolean recording) {
        // Camera switching is blocked while a section records.
        mSwitchCameraButton.setEnabled(!recording);
        mRecordBtn.setImageResource(recording ? R.mipmap.qn_shooting : R.mipmap.qn_video);
    }

    private int computeRotation(int orientation) {
        int rotation = 0;
        // Buckets the sensor angle into quarters centred on 0, 90, 180 and 270. Portrait returns
        // that quarter; landscape adds 90 modulo 360. For example, 100° gives 90 in portrait and
        // 180 in landscape, and 350° gives 0 or 90.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        if (orientation >= 315 || orientation < 45) {
            rotation = isPortrait ? 0 : 90;
        }
        if (orientation >= 45 && orientation < 135) {
            rotation = isPortrait ? 90 : 180;
        }
        if (orientation >= 135 && orientation < 225) {
            rotation = isPortrait ? 180 : 270;
        }
        if (orientation >= 225 && orientation < 315) {
            rotation = isPortrait ? 270 : 0;
        }
        return rotation;
    }

    @Override
    public void onManualFocusStart(boolean result) {
    }

    @Override
    public void onManualFocusStop(boolean result) {
    }

    @Override
    public void onManualFocusCancel() {
    }

    @Override
    public void onAutoFocusStart() {
    }

    @Override
    public void onAutoFocusStop() {
    }

    /**
     * Uses the first facing the device reports, checked in the order third, front, back; back is
     * returned without any check.
     */
    private PLCameraSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    private void startSection() {
        // If beginSection fails, mRecording stays false and the UI is not switched, so the next
        // button press runs the countdown again.
        if (mShortVideoRecorder.beginSection()) {
            mRecording = true;
            mRecordStartTime = System.currentTimeMillis();
            setRecordingUi(true);
        } else {
            ToastUtil.showShort("无法开始视频段录制");
        }
    }

    private void finishSection() {
        // Wall-clock time since startSection is added to both running totals. For example, with
        // tops of 10,000 ms and a 5,000 ms section at speed 1.0, both stacks get 15,000; at speed
        // 2.0, mRecordStack would get 12,500.
        long currentTime = System.currentTimeMillis();
        long incDuration = currentTime - mRecordStartTime;
        long videoDuration = (mDurationStack.isEmpty() ? 0 : mDurationStack.peek()) + incDuration;
        double videoSectionDuration = incDuration / mRecordSpeed + (mRecordStack.isEmpty() ? 0 : mRecordStack.peek());

        mDurationStack.push(new Long(videoDuration));
        mRecordStack.push(new Double(videoSectionDuration));
        // The stacks are pushed before endSection, so section callbacks triggered by it can
        // already read the new top.
        mShortVideoRecorder.endSection();
        mRecording = false;
    }

    /**
     * The 260 dp height is also assumed by the orientation offsets, so both places must change
     * together.
     */
    private void updateMarqueeLayout() {
        marqueeView.getLayoutParams().height = DensityUtils.dp2px(this, 260);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) marqueeView.getLayoutParams();
        // The same stored margin is applied on both sides, so the text width shrinks by twice the
        // margin.
        params.leftMargin = KeyValueStore.getDefault().getInt(TAG_MARGIN);
        params.rightMargin = KeyValueStore.getDefault().getInt(TAG_MARGIN);
        marqueeView.setLayoutParams(params);

        Log.i("Activity1111", " width=" + marqueeView.getLayoutParams().width + ",height=" + marqueeView.getLayoutParams().height);
    }

    private void applyResizeIfChanged(int selectedPos) {
        // Re-applies the size only when it differs from the stored position, which avoids a
        // needless preview restart.
        int oldResizePos = KeyValueStore.getDefault().getInt(TAG_INCODING_SIZE_LEVEL_POS);
        if (selectedPos != oldResizePos) {
            applyEncodingSize(selectedPos, false);
        }
    }

    private void startCountdown() {
        // Hides the beauty and settings panels and the side buttons, and shows the countdown
        // image. The buttons are not made visible again by the countdown.
        prepareVideoImage.setVisibility(View.VISIBLE);
        beautyLayout.setVisibility(View.GONE);
        mSettingBar.setVisibility(View.GONE);
        setControlsVisibility(View.INVISIBLE);

        // The subscription is added to mDisposable, so onDestroy cancels a countdown that is still
        // running.
        CountdownHelper.countdown(mDisposable, 4, new CountdownHelper.CountdownCallback() {
            @Override
            public void onFinish() {
                prepareVideoImage.setVisibility(View.GONE);
                startSection();
                potImage.setVisibility(View.VISIBLE);
                if (marqueeView.isScrollStopped()) {
                    marqueeView.startScroll();
                }
            }

            @Override
            public void onTick(String second) {
                // Each tick string picks the next image: "4" shows three, "3" two, "2" one, and
                // "1" the start image; any other string leaves the image unchanged.
                if (TextUtils.equals(second, "4")) {
                    prepareVideoImage.setImageResource(R.mipmap.ic_video_record_three);
                } else if (TextUtils.equals(second, "3")) {
                    prepareVideoImage.setImageResource(R.mipmap.ic_video_record_two);
                } else if (TextUtils.equals(second, "2")) {
                    prepareVideoImage.setImageResource(R.mipmap.ic_video_record_one);
                } else if (TextUtils.equals(second, "1")) {
                    prepareVideoImage.setImageResource(R.mipmap.ic_video_record_start);
                }
            }
        });
    }

    private float[] getModeTextPositions() {
        // Snapshot of both label x positions before animating; the animator offsets from these
        // fixed starting points.
        return new float[]{videoModeText.getX(), pictureModeText.getX()};
    }

    private void stopMarqueeIfIdle() {
        // Stops only while idle, so a recording keeps its text scrolling past the top.
        if (!mRecording && !marqueeView.isScrollStopped()) {
            marqueeView.stopScroll();
        }
    }

    private void setControlsVisibility(int visibility) {
        // All eight side buttons share one visibility, set by startCountdown.
        mResizeButton.setVisibility(visibility);
        mConcatButton.setVisibility(visibility);
        mOrientationButton.setVisibility(visibility);
        mSwitchCameraButton.setVisibility(visibility);
        mTextSizeButton.setVisibility(visibility);
        mTiciButton.setVisibility(visibility);
        mSpeedButton.setVisibility(visibility);
        mStickerButton.setVisibility(visibility);
    }

    private void resetMarquee() {
        // Stops the scroll if needed and rewinds the text to the top, so the next scroll starts
        // from the first line.
        if (!marqueeView.isScrollStopped()) {
            marqueeView.stopScroll();
        }
        marqueeView.getTextView().setScrollY(0);
    }

    public void onClickTici(View v) {
        resetMarquee();
        // Tapping again while the margin bar is showing closes it; otherwise the bar switches to
        // margin editing and closes the beauty panel.
        if (ctrlType == CTRL_TYPE.CTRL_AREA && mSettingBar.getVisibility() == View.VISIBLE) {
            mSettingBar.setVisibility(View.GONE);
        } else {
            ctrlType = CTRL_TYPE.CTRL_AREA;
            beautyLayout.setVisibility(View.GONE);
            // 让 SeekBar 的监听器失效
            mSettingBar.setOnSeekChangeListener(null);
            // The listener is detached while max and progress are set, so restoring the stored
            // margin does not feed back into the store or the layout.
            mSettingBar.setVisibility(View.VISIBLE);
            // The maximum is half the screen width, because the margin is applied on both sides of
            // the text.
            mSettingBar.setMax(DensityUtils.getScreenWidth(this) / 2);
            mSettingBar.setProgress(KeyValueStore.getDefault().getInt(TAG_MARGIN));
            mSettingBar.setOnSeekChangeListener(mTickSeekListener);
        }
    }

    public void onClickSpeed(View v) {
        // Same toggle as the margin bar. This one does not rewind the text, because a speed change
        // starts scrolling.
        if (ctrlType == CTRL_TYPE.CTRL_SPEED && mSettingBar.getVisibility() == View.VISIBLE) {
            mSettingBar.setVisibility(View.GONE);
        } else {
            ctrlType = CTRL_TYPE.CTRL_SPEED;
            beautyLayout.setVisibility(View.GONE);
            mSettingBar.setOnSeekChangeListener(null);
            mSettingBar.setVisibility(View.VISIBLE);
            // Range 0–199, which maps to marquee speeds 1–200. The default progress 9 gives speed
            // 10, the same as onCreate's default.
            mSettingBar.setMax(199);
            if (TextUtils.isEmpty(KeyValueStore.getDefault().getString(TAG_SPEED))) {
                mSettingBar.setProgress(9);
            } else {
                mSettingBar.setProgress(Integer.parseInt(KeyValueStore.getDefault().getString(TAG_SPEED)));
            }
            mSettingBar.setOnSeekChangeListener(mTickSeekListener);
        }
    }

    public void onClickTextSize(View v) {
        resetMarquee();
        if (ctrlType == CTRL_TYPE.CTRL_TEXT_SIZE && mSettingBar.getVisibility() == View.VISIBLE) {
            mSettingBar.setVisibility(View.GONE);
        } else {
            ctrlType = CTRL_TYPE.CTRL_TEXT_SIZE;
            beautyLayout.setVisibility(View.GONE);
            mSettingBar.setOnSeekChangeListener(null);
            mSettingBar.setVisibility(View.VISIBLE);
            // Range 0–80, which maps to 20–100 sp. With nothing stored the bar starts at 0, which
            // is 20 sp.
            mSettingBar.setMax(80);
            if (TextUtils.isEmpty(KeyValueStore.getDefault().getString(TAG_TEXTSIZE))) {
                mSettingBar.setProgress(0);
            } else {
                mSettingBar.setProgress(Integer.parseInt(KeyValueStore.getDefault().getString(TAG_TEXTSIZE)));
            }
            mSettingBar.setOnSeekChangeListener(mTickSeekListener);
        }
    }

    public void onClickStickers(View v) {
        resetMarquee();
        // The beauty panel and the settings bar never show together; this one hides the bar, then
        // toggles the panel.
        mSettingBar.setVisibility(View.GONE);

        if (beautyLayout.getVisibility() == View.VISIBLE) {
            beautyLayout.setVisibility(View.GONE);
        } else {
            beautyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onClickSwitchCamera(View v) {
        resetMarquee();
        mShortVideoRecorder.switchCamera();
    }

    public void onClickResize(View v) {
        // The popup reports the chosen position, which is applied only when it differs from the
        // stored one.
        new VideoScalePopup(this, selectedPos -> applyResizeIfChanged(selectedPos)).showAbove(mRecordBtn);
    }

    public void onClickConcatSections(View v) {
        // Concatenation is refused while a section is open; otherwise it uses this activity as the
        // save listener.
        if (mRecording) {
            ToastUtil.showShort("当前正在拍摄，无法拼接！");
        } else {
            mShortVideoRecorder.concatSections(VideoRecordActivity1.this);
        }
    }

    public void onScreenRotation(View view) {
        // Toggles between portrait and landscape; any other requested orientation, such as
        // unspecified, goes to portrait.
        setRequestedOrientation(
                getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onClickBack(View v) {
        finish();
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        // Posts to the UI thread, closes the loading dialog, hands the output path and the
        // intent's text to the next screen, and finishes this activity.
        Log.i(TAG, "concat sections success filePath: " + filePath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (mRecordSetting != null) {
                    ActivityUtils.launchWithVideo(VideoRecordActivity1.this, mRecordSetting.getVideoFilepath(),
                            getIntent().getStringExtra("MTV_TEXT"));
                    finish();
                }
            }
        });
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
    }

    @Override
    public void onSaveVideoCanceled() {
    }

    @Override
    public void onProgressUpdate(float percentage) {
    }

    /**
     * Same mapping as mTickSeekListener, for plain SeekBars. Beauty bars fall through to
     * updateFaceBeautySetting, while every settings-bar branch returns before that call.
     */
    private SeekBar.OnSeekBarChangeListener mListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.seekbar_mopi) {
                mFaceBeautySetting.setBeautyLevel(progress / 100.0f);
                KeyValueStore.getDefault().putFloat(TAG_MOPI, progress / 100.0f);
            } else if (seekBar.getId() == R.id.seekbar_white) {
                mFaceBeautySetting.setWhiten(progress / 100.0f);
                KeyValueStore.getDefault().putFloat(TAG_WHITE, progress / 100.0f);
            } else if (seekBar.getId() == R.id.seekbar_hongrun) {
                mFaceBeautySetting.setRedden(progress / 100.0f);
                KeyValueStore.getDefault().putFloat(TAG_HONGRUN, progress / 100.0f);
            } else if (seekBar.getId() == R.id.seekbar_setting) {
                if (ctrlType == CTRL_TYPE.CTRL_TEXT_SIZE) {
                    marqueeView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, progress + 20);
                    KeyValueStore.getDefault().putString(TAG_TEXTSIZE, String.valueOf(progress));
                    return;
                } else if (ctrlType == CTRL_TYPE.CTRL_AREA) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) marqueeView.getLayoutParams();
                    params.leftMargin = progress;
                    params.rightMargin = progress;
                    marqueeView.setLayoutParams(params);
                    KeyValueStore.getDefault().putInt(TAG_MARGIN, progress);
                    if (uiRotation == 270 || uiRotation == 90) {
                        marqueeLayout.setTranslationY(DensityUtils.dp2px(VideoRecordActivity1.this, 69) - progress);
                    }
                    return;
                } else if (ctrlType == CTRL_TYPE.CTRL_SPEED) {
                    marqueeView.setMarqueeSpeed(progress + 1);
                    KeyValueStore.getDefault().putString(TAG_SPEED, String.valueOf(progress));
                    if (marqueeView.isScrollStopped()) {
                        marqueeView.startScroll();
                    }
                    return;
                } else {
                    return;
                }
            } else {
                return;
            }

            mShortVideoRecorder.updateFaceBeautySetting(mFaceBeautySetting);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Returning false consumes no event, so the view's normal handling carries on.
     */
    private View.OnTouchListener passThroughTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * A horizontal drag of more than 20 px changes mode: right selects video and left selects
     * picture. A release within 20 px, or with no move at all, counts as a tap on that label.
     */
    private View.OnTouchListener modeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on press is what makes the view receive the following move
                    // and release events.
                    touchStartX = event.getX();
                    touchCurrentX = 0;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    touchCurrentX = event.getX();
                    // For example, pressing at 100 and moving to 130 is +30, which is more than
                    // 20, so picture mode switches to video.
                    if (touchCurrentX - touchStartX > 0 && Math.abs(touchCurrentX - touchStartX) > 20) {
                        if (recordMode == RECORD_PICTURE) {
                            switchMode(RECORD_VIDEO);
                        }
                        return false;
                    } else if (touchCurrentX - touchStartX < 0 && Math.abs(touchCurrentX - touchStartX) > 20) {
                        if (recordMode == RECORD_VIDEO) {
                            switchMode(RECORD_PICTURE);
                        }
                        return false;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // touchCurrentX == 0 covers a tap with no move event, since it was reset on
                    // the press.
                    boolean isClick = Math.abs(touchCurrentX - touchStartX) < 20 || touchCurrentX == 0;
                    if (isClick) {
                        switch (v.getId()) {
                            case R.id.record_mode_video:
                                switchMode(RECORD_VIDEO);
                                break;
                            case R.id.record_mode_picture:
                                switchMode(RECORD_PICTURE);
                                break;
                        }
                        return false;
                    } else {
                        break;
                    }
            }
            return false;
        }
    };

    /**
     * Beauty bars map progress to a level from 0 to 1, store it, and push the updated setting to
     * the recorder. The shared settings bar branches on ctrlType and returns before that push.
     */
    private OnSeekChangeListener mTickSeekListener = new OnSeekChangeListener() {

        @Override
        public void onStartTrackingTouch(TickSeekBar seekBar) {
        }

        @Override
        public void onSeeking(SeekParams seekParams) {
            if (seekParams.seekBar.getId() == R.id.seekbar_mopi) {
                // Progress 75 becomes level 0.75, stored under TAG_MOPI.
                mFaceBeautySetting.setBeautyLevel(seekParams.progress / 100.0f);
                KeyValueStore.getDefault().putFloat(TAG_MOPI, seekParams.progress / 100.0f);
            } else if (seekParams.seekBar.getId() == R.id.seekbar_white) {
                mFaceBeautySetting.setWhiten(seekParams.progress / 100.0f);
                KeyValueStore.getDefault().putFloat(TAG_WHITE, seekParams.progress / 100.0f);
            } else if (seekParams.seekBar.getId() == R.id.seekbar_hongrun) {
                mFaceBeautySetting.setRedden(seekParams.progress / 100.0f);
                KeyValueStore.getDefault().putFloat(TAG_HONGRUN, seekParams.progress / 100.0f);
            } else if (seekParams.seekBar.getId() == R.id.seekbar_setting) {
                if (ctrlType == CTRL_TYPE.CTRL_TEXT_SIZE) {
                    marqueeView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, seekParams.progress + 20);
                    KeyValueStore.getDefault().putString(TAG_TEXTSIZE, String.valueOf(seekParams.progress));
                    return;
                } else if (ctrlType == CTRL_TYPE.CTRL_AREA) {
                    // When the overlay is turned sideways, its vertical shift is recomputed with
                    // the same 69 dp minus margin formula as the orientation listener.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) marqueeView.getLayoutParams();
                    params.leftMargin = seekParams.progress;
                    params.rightMargin = seekParams.progress;
                    marqueeView.setLayoutParams(params);
                    KeyValueStore.getDefault().putInt(TAG_MARGIN, seekParams.progress);
                    if (uiRotation == 270 || uiRotation == 90) {
                        marqueeLayout.setTranslationY(DensityUtils.dp2px(VideoRecordActivity1.this, 69) - seekParams.progress);
                    }
                    return;
                } else if (ctrlType == CTRL_TYPE.CTRL_SPEED) {
                    // Speed is progress + 1, so it is never 0. The scroll is also started so the
                    // change can be seen at once.
                    marqueeView.setMarqueeSpeed(seekParams.progress + 1);
                    KeyValueStore.getDefault().putString(TAG_SPEED, String.valueOf(seekParams.progress));
                    if (marqueeView.isScrollStopped()) {
                        marqueeView.startScroll();
                    }
                    return;
                } else {
                    return;
                }
            } else {
                return;
            }

            // Only the beauty bars reach this line, sending the changed levels to the live
            // recorder.
            mShortVideoRecorder.updateFaceBeautySetting(mFaceBeautySetting);
        }

        @Override
        public void onStopTrackingTouch(TickSeekBar seekBar) {
        }
    };

    private void switchMode(int mode) {
        // Ignores the request while a slide is still running or when the mode is already selected,
        // so a press cannot start two animations.
        if (modeAnimator != null && modeAnimator.isRunning()) {
            return;
        }

        if (recordMode == mode) {
            return;
        }

        videoModeText.setTextColor(mode == RECORD_VIDEO ?
                getResources().getColor(R.color.white) : getResources().getColor(R.color.alpha_white_66));
        pictureModeText.setTextColor(mode == RECORD_PICTURE ?
                getResources().getColor(R.color.white) : getResources().getColor(R.color.alpha_white_66));

        final float[] positions = getModeTextPositions();
        // Distance between the centres of the two labels. For example, with the video centre at
        // 300 and the picture centre at 420, tabOffset is 120, measured once and reused.
        if (tabOffset == Float.MIN_VALUE) {
            tabOffset = pictureModeText.getX() + pictureModeText.getMeasuredWidth() / 2f -
                    (videoModeText.getX() + videoModeText.getMeasuredWidth() / 2f);
        }

        float start = 0;
        float end = 0;

        // Going to picture shifts both labels left by tabOffset, so the picture label lands where
        // the video label was; going back shifts them right.
        if (recordMode == RECORD_VIDEO && mode == RECORD_PICTURE) {
            end = -tabOffset;
        } else if (recordMode == RECORD_PICTURE && mode == RECORD_VIDEO) {
            end = tabOffset;
        }

        // Animates over 200 ms from the positions captured earlier, so both labels end exactly one
        // offset away from where they started.
        modeAnimator = ValueAnimator.ofFloat(start, end);
        modeAnimator.setDuration(200);
        modeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();

                videoModeText.setX(positions[0] + offset);
                pictureModeText.setX(positions[1] + offset);
            }
        });
        modeAnimator.start();

        mRecordBtn.setBackground(getResources().
                getDrawable(mode == RECORD_PICTURE ? R.mipmap.qn_photo : R.mipmap.qn_video));

        // The mode changes at once, even though the slide is still animating; the record button
        // reads it on the next press.
        recordMode = mode;
    }
}
