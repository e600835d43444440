/*
 * Receives a gRPC stream of synthesis responses, plays the audio through the shared PcmPlayer and
 * saves it as a WAV file, reporting progress and errors as TtsResult items on an RxJava emitter.
 * The metadata response sets the audio route, records the format, installs the player callback,
 * starts playback and opens a temporary file. Each later response carries audio bytes that are
 * both played and appended to that file. When the stream ends, the header is rewritten with the
 * real sizes, the file is renamed to its cache name, and the player callback emits the final
 * result.
 */
package tts;

import app.audio.WavUtils;

import app.tts.PcmPlayer;

import proto.AudioMetadata;
import proto.SynthesisResponse;
import proto.TtsGrpc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.sco.AudioControl;

import io.grpc.stub.StreamObserver;

import io.reactivex.rxjava3.core.FlowableEmitter;

public class AudioStreamObserver implements StreamObserver<SynthesisResponse> {
       public final AbstractTtsEngine.AudioRoute route;
       public final FlowableEmitter<TtsResult> emitter;
       public final long startTime;
       public final String text;
       public final TranslateLanguage2 language;
       public final AbstractTtsEngine.VoiceGender gender;
       public final float volumeLeft;
       public final float volumeRight;
       public final TtsGrpc.TtsStub stub;
       /**
        * bitsPerSample, channelCount and sampleRate stay zero until the metadata response arrives;
        * onCompleted uses them to build the WAV header, with bitsPerSample divided by 8 as the
        * bytes per sample.
        */
       public int bitsPerSample;
       /**
        * Running total of audio bytes received. It is counted before the file write is attempted,
        * and onCompleted writes it into the header as the data size.
        */
       public int bytesWritten;
       public int channelCount;
       public final TtsEngine engine;
       /**
        * Null until the metadata response opens the temporary file, and set back to null when
        * opening or writing fails. Audio that arrives while it is null is still played but is not
        * written.
        */
       public FileOutputStream outputStream;
       /**
        * Temporary WAV file from tempCacheFile. It is deleted on playback stop or on any error,
        * and renamed to the cache name when the stream completes.
        */
       public File outputFile;
       public int sampleRate;

       /**
        * Keeps everything needed to report results and to rebuild the cache file name later; stub
        * is kept so that its channel can be shut down when the stream ends or fails.
        */
       public AudioStreamObserver(final TtsEngine engine, final AbstractTtsEngine.AudioRoute audioRoute, final FlowableEmitter<TtsResult> emitter, final long startTime, final String text, final TranslateLanguage2 language, final AbstractTtsEngine.VoiceGender gender, final float volumeLeft, final float volumeRight, final TtsGrpc.TtsStub stub) {
              this.engine = engine;
              this.route = audioRoute;
              this.emitter = emitter;
              this.startTime = startTime;
              this.text = text;
              this.language = language;
              this.gender = gender;
              this.volumeLeft = volumeLeft;
              this.volumeRight = volumeRight;
              this.stub = stub;
              this.outputStream = null;
              this.bytesWritten = 0;
       }

       @Override
       public void onNext(SynthesisResponse response) {
              if (1 == response.getType().getNumber()) { // AUDIO_METADATA

                     // The route is chosen here, before PcmPlayer is started below, so it is set
                     // before any audio of this stream is played.
                     if (AbstractTtsEngine.AudioRoute.SPEAKER == this.route) {
                            AudioControl.get().toggleToSpeaker();
                     } else {
                            AudioControl.get().toggleToDefault();
                     }

                     AudioMetadata metadata = response.getMetadata();
                     this.sampleRate = metadata.getSampleRateHertz();
                     this.channelCount = metadata.getChannelCount();
                     this.bitsPerSample = metadata.getBitsPerSample();
                     // When the subscriber has already cancelled, the player is not started, but
                     // the temporary file below is still opened and filled.
                     if (!this.emitter.isCancelled()) {
                            // The callback goes on the shared PcmPlayer instance, so it replaces
                            // whatever callback an earlier synthesis left there; its onStop and
                            // onCompleted handlers clear it again.
                            PcmPlayer.getInstance().setCallback(new PcmPlayer.PlaybackCallback() {
                                   @Override
                                   public void onStart() {
                                          // Playback has begun: emits the 30020 result with an
                                          // empty path, and the result stream stays open.
                                          AudioStreamObserver.this.emitter.onNext(TtsResult.obtain(30020, AudioStreamObserver.this.text, "", AudioStreamObserver.this.language, AudioStreamObserver.this.engine.getEngineId()));
                                   }

                                   @Override
                                   public void onStop() {
                                          PcmPlayer.getInstance().clearCallback();
                                          // A stop before the end counts as failure here: the
                                          // temporary file is dropped and the stream ends with
                                          // ERR_TTS_UNKNOWN.
                                          if (!FileUtils.delete(AudioStreamObserver.this.outputFile)) {
                                                 AudioStreamObserver.this.engine.log("delete file failed : " + AudioStreamObserver.this.outputFile);
                                          }
                                          AudioStreamObserver.this.emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_UNKNOWN.extraMsg(""), AudioStreamObserver.this.text, AudioStreamObserver.this.language, AudioStreamObserver.this.engine.getEngineId()));
                                          AudioStreamObserver.this.emitter.onComplete();
                                   }

                                   @Override
                                   public void onCompleted() {
                                          // This stream's onCompleted renames the temporary file
                                          // to this cache name before it calls sendComplete. If
                                          // the cache file is missing, for example because the
                                          // rename did not happen, the temporary file's path is
                                          // reported instead.
                                          File cacheFile = AudioStreamObserver.this.engine.cacheFile(AudioStreamObserver.this.text, AudioStreamObserver.this.language, AudioStreamObserver.this.gender, AudioStreamObserver.this.route, ".wav");
                                          if (!cacheFile.exists()) {
                                                 cacheFile = AudioStreamObserver.this.outputFile;
                                          }
                                          AudioStreamObserver.this.emitter.onNext(TtsResult.obtain(30030, AudioStreamObserver.this.text, cacheFile.getPath(), AudioStreamObserver.this.language, AudioStreamObserver.this.engine.getEngineId()));
                                          AudioStreamObserver.this.emitter.onComplete();
                                          PcmPlayer.getInstance().clearCallback();
                                   }
                            });
                            // Only the sample rate comes from the metadata here; the channel count
                            // and bit depth are used only for the saved header.
                            PcmPlayer.getInstance().startWithVolume(metadata.getSampleRateHertz(), 1.0f, this.volumeLeft, this.volumeRight);
                     }
                     // A placeholder header is written first so that the audio bytes follow it;
                     // onCompleted later overwrites the file from offset 0 with the real header.
                     this.outputFile = this.engine.tempCacheFile(".wav");
                     try {
                            this.outputStream = new FileOutputStream(this.outputFile);
                            this.outputStream.write(WavUtils.createEmptyHeader());
                     } catch (Exception e1) {
                            this.engine.log("error : " + this.engine.describeError(e1));
                            e1.printStackTrace();
                            if (!FileUtils.delete(this.outputFile)) {
                                   this.engine.log("delete file failed : " + this.outputFile);
                            }
                            if (!this.emitter.isCancelled()) {
                                   PcmPlayer.getInstance().stopPlayback();
                            }
                            this.emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_CACHE_FILE, this.text, this.language, this.engine.getEngineId()));
                            this.emitter.onComplete();
                            TtsEngine.closeQuietly(this.outputStream);
                            this.outputStream = null;
                     }
                     // Metadata responses carry no audio, so the audio handling below is skipped
                     // for them.
                     return;
              }
              // Any response whose type number is not 1 is treated as audio content.
              byte[] audioData = response.getAudioContent().toByteArray();
              this.bytesWritten += audioData.length;
              // After cancellation the bytes are not played, but they are still counted and
              // written, so the cached file keeps all the audio.
              if (!this.emitter.isCancelled()) {
                     PcmPlayer.getInstance().writeBytes(audioData);
              } else {
                     LogUtils.w(TtsEngine.TAG, "emitter is cancelled!");
              }
              try {
                     if (this.outputStream != null) {
                            this.outputStream.write(audioData);
                     }
              } catch (IOException e2) {
                     LogUtils.w(TtsEngine.TAG, e2);
                     if (!this.emitter.isCancelled()) {
                            PcmPlayer.getInstance().stopPlayback();
                     }
                     if (!FileUtils.delete(this.outputFile)) {
                            this.engine.log("delete file failed : " + this.outputFile);
                     }
                     this.emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_CACHE_FILE, this.text, this.language, this.engine.getEngineId()));
                     this.emitter.onComplete();
                     TtsEngine.closeQuietly(this.outputStream);
                     this.outputStream = null;
              }
       }

       @Override
       public void onError(Throwable error) {

              PcmPlayer.getInstance().clearCallback();
              if (!this.emitter.isCancelled()) {
                     PcmPlayer.getInstance().stopPlayback();
              }
              if (!FileUtils.delete(this.outputFile)) {
                     engine.log("delete file failed : " + this.outputFile);
              }
              TtsEngine.closeQuietly(this.outputStream);
              ErrorCode code = ErrorCode.fromException(error, ErrorCode.ERR_TTS_UNKNOWN.extraMsg(error.getMessage()));
              this.emitter.onNext(TtsResult.obtainError(code, this.text, this.language, this.engine.getEngineId()));
              this.emitter.onComplete();
              // The channel is shut down on error as well as on completion, and this waits up to 5
              // seconds for termination on the calling thread.
              engine.shutdownChannel(this.stub, 5);
       }

       @Override
       public void onCompleted() {
              // Read first: a failed file write below completes the emitter.
              boolean cancelled = this.emitter.isCancelled();
              try {
                     // Closing first releases the file handle, and it accepts a null stream. The
                     // header is then patched through a separate write by path.
                     TtsEngine.closeQuietly(this.outputStream);
                     // Example: 48000 data bytes of 16-bit mono at 24000 Hz give 16 / 8 = 2 bytes
                     // per sample, so the header describes one second of audio.
                     byte[] header = WavUtils.buildWavHeader(this.bytesWritten, this.sampleRate, this.channelCount, this.bitsPerSample / 8);
                     WavUtils.writeBytes(this.outputFile.getAbsolutePath(), 0, header);
                     // The finished WAV moves to the cache name derived from text, language,
                     // gender and route, which the player callback's onCompleted then looks up.
                     this.outputFile.renameTo(this.engine.cacheFile(this.text, this.language, this.gender, this.route, ".wav"));
              } catch (IOException e) {
                     LogUtils.w(TtsEngine.TAG, e);
                     // A failure while writing the header reports ERR_TTS_CACHE_FILE. sendComplete
                     // below still runs if the subscriber had not cancelled.
                     this.emitter.onNext(TtsResult.obtainError(ErrorCode.ERR_TTS_CACHE_FILE, this.text, this.language, this.engine.getEngineId()));
                     this.emitter.onComplete();
              }
              if (!cancelled) {
                     // Lets PcmPlayer finish what is queued, once the file is complete. Its
                     // onCompleted callback emits the final result with the file's path.
                     PcmPlayer.getInstance().sendComplete();
              }
              engine.shutdownChannel(this.stub, 5);
       }
}
