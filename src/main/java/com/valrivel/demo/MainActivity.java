/*
 * Demo screen that records audio in a chosen format and plays back the result. onCreate binds the
 * layout, registers every listener and then selects AMR, which fills recordConfig through
 * onCheckedChanged. The start button passes that config and a logging callback to
 * AudioRecordManager.getInstance() before starting. Both the start path and the hold-to-record
 * button write the finished file's path into tvFilePath, and the play button reads that same text
 * view, so it plays whichever recording finished last.
 */
package com.valrivel.demo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.valrivel.lib_audio.R;
import com.valrivel.lib_audio.RecordConfig;
import com.valrivel.lib_audio.databinding.ActivityAidioTestBinding;

import app.push.util.Logger2;
import app.lib.audio.AudioRecordManager;
import base.media.audio.player.PlayListener;
import app.lib.audio.callback.RecordCallback;
import app.lib.audio.record.RecordController;
import lib.media.audio.player.PlayHelper;

import java.io.File;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set to this activity in onCreate and used for toasts and the PlayHelper calls.
     */
    public Context context;
    public ActivityAidioTestBinding binding;
    /**
     * Replaced on each format change and null until onCheckedChanged first runs.
     */
    public RecordConfig recordConfig;
    public File file;

    private void setUpListeners() {
        // The recorder is set up first, since the button listeners are only registered after this
        // call.
        AudioRecordManager.getInstance().init(getApplication(),true);
        binding.btnStartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "开始录音", Toast.LENGTH_SHORT).show();

                try {
                    // The config is handed over again on every start. That is what makes AMR and
                    // MP3 selections take effect, since onCheckedChanged does not pass those two
                    // on.
                    AudioRecordManager.getInstance().setRecordConfig(recordConfig);
                    // Only onFinish does more than log. A new callback replaces the old one on
                    // each press.
                    AudioRecordManager.getInstance().setRecordCallback(new RecordCallback() {
                        @Override
                        public void onStart() {
                            Logger2.log("RecordUtil:onStart");
                        }

                        @Override
                        public void onAmplitude(double amplitude) {
                            Logger2.log("RecordUtil:onDb:" + amplitude);
                        }

                        @Override
                        public void onProgress(long recordedTime) {
                            Logger2.log("RecordUtil:onRecordedTime:" + recordedTime);
                        }

                        @Override
                        public void onPause() {
                            Logger2.log("RecordUtil:onPause");
                        }

                        @Override
                        public void onError(String msg) {
                            Logger2.log("RecordUtil:onError:" + msg);
                        }

                        @Override
                        public void onFinish(String filePath, long duration) {
                            Logger2.log("RecordUtil:filePath:" + filePath + ",时长：" + duration);
                            // runOnUiThread puts the view update on the main thread, whatever
                            // thread delivers onFinish.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.tvFilePath.setText(filePath);
                                }
                            });

                        }

                    });
                    AudioRecordManager.getInstance().startRecord(MainActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        binding.btnStopRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "停止录音", Toast.LENGTH_SHORT).show();
                AudioRecordManager.getInstance().stopRecord();
            }
        });
        binding.btnCancelRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioRecordManager.getInstance().cancelRecord();
            }
        });

        binding.rgAudioFormat.setOnCheckedChangeListener(this);



        binding.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays whatever path tvFilePath currently shows. The listener writes each player
                // state into tvPlayStatus.
                PlayHelper.play(context, null, binding.tvFilePath.getText().toString(), -1, new PlayListener() {
                    @Override
                    public void onPlay() {
                        Logger2.log("AudioPlayUtil:onStarted");
                        binding.tvPlayStatus.setText("正在播放...");
                    }

                    @Override
                    public void onProgress(int timeMillis) {
                        Logger2.log("AudioPlayUtil:onTimeUpdate:" + timeMillis);
                    }

                    @Override
                    public void onDuration(int time) {
                        Logger2.log("AudioPlayUtil:onVoiceDuration：" + time);
                    }

                    @Override
                    public void onComplete() {
                        Logger2.log("AudioPlayUtil:onComplete");
                        binding.tvPlayStatus.setText("播放完成...");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Logger2.log("AudioPlayUtil:error:" + errorMsg);
                        binding.tvPlayStatus.setText("播放出错：" + errorMsg);
                    }

                    @Override
                    public void onPause() {
                        Logger2.log("AudioPlayUtil:onPause");
                        binding.tvPlayStatus.setText("暂停播放...");
                    }

                    @Override
                    public void onStop() {
                        Logger2.log("AudioPlayUtil:onStop");
                        binding.tvPlayStatus.setText("停止播放...");
                    }
                });
            }
        });
        binding.btnClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayHelper.clearCache(context);
            }
        });
        binding.btnOpenDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayHelper.openRecordDir(context);
            }
        });


        // The hold-to-record button is driven by a separate RecordController bound to this
        // activity. Its touch callbacks are left empty, and only a finished recording is used: its
        // path replaces tvFilePath, as the start button's onFinish does.
        RecordController controller = new RecordController(this, binding.btnHoldToRecord);
        controller.setRecordBtnLitener(new RecordController.RecordButtonListener() {
            @Override
            public void onTouchPressed() {

            }

            @Override
            public void onTouchReleased() {

            }

            @Override
            public void onSlideCancel() {

            }

            @Override
            public void onSlideNormal() {

            }
        });
        controller.setmOnRecordListener(new RecordController.RecordResultListener() {
            @Override
            public void onRecordCancelled() {

            }

            @Override
            public void onRecordFinished(String audioPath, long time) {
                binding.tvFilePath.setText(audioPath);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    /**
     * Called by the radio group each time its selection changes, including the check made in
     * onCreate. An id other than the four formats leaves recordConfig as it was.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // AMR turns pausing on. WAV and PCM also hand the config to the recorder at once, while AMR
        // and MP3 only replace the config that AudioRecordManager gets on the next start.
        if (checkedId == R.id.rbAmr) {
            recordConfig = RecordConfig.getAMRRecordConfig();
            recordConfig.setEnablePause(true);
        } else if (checkedId == R.id.rbWav) {
            recordConfig = RecordConfig.getWAVRecordConfig();
            AudioRecordManager.getInstance().setRecordConfig(recordConfig);
        } else if (checkedId == R.id.rbPcm) {
            recordConfig = RecordConfig.getPCMRecordConfig();
            AudioRecordManager.getInstance().setRecordConfig(recordConfig);
        } else if (checkedId == R.id.rbMp3) {
            recordConfig = RecordConfig.getMP3RecordConfig();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // DataBindingUtil inflates the layout and sets it as the content view. setLifecycleOwner
        // lets LiveData bound in the layout follow this activity's lifecycle.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_aidio_test);
        binding.setLifecycleOwner(this);
        // setUpListeners runs before check so the radio listener is already registered when AMR
        // gets checked. Without that order this selection would not set recordConfig.
        setUpListeners();
        binding.rgAudioFormat.check(R.id.rbAmr);
    }
}
