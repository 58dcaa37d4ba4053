/*
 * String constants naming configuration entries; as interface fields they are implicitly public
 * static final, so callers use them as ConfigKeys.name or inherit them by implementing the
 * interface.
 */
package app.constants;

public interface ConfigKeys {

    String maxBeginSilKey = "maxBeginSil";
    String rightMarginKey = "rightMargin";
    String vadKey = "vad";
    String vadEnableKey = "vadEnable";
    String connectTimeoutKey = "connectTimeout";

    String serverTimeoutKey = "serverTimeout";
    String enableAsyncKey = "enableAsync";
    String enableContonativeKey = "enableContonative";

    /**
     * Score keys use dotted names with a cn or en prefix rather than camelCase, and their exact
     * strings must match the entries being read or written.
     */
    String cnWordScoreKey = "cn.word.score";
    String cnSentScoreKey = "cn.sent.score";
    String cnPchaScoreKey = "cn.pcha.score";
    String enSentScoreKey = "en.sent.score";
    String enWordScoreKey = "en.word.score";
    String enPredScoreKey = "en.pred.score";
    String enPchaScoreKey = "en.pcha.score";
    String enAlphaScoreKey = "en.alpha.score";
    String enChocScoreKey = "en.choc.score";
    String enableKey = "enable";
    String outputKey = "output";
    /**
     * appKeyName and secretKeyName hold only the entry names for credentials, not credential
     * values; appKey further down is a separate constant whose value is "app".
     */
    String appKeyName = "appKey";
    String secretKeyName = "secretKey";
    String logEnableKey = "logEnable";
    String logLevelKey = "logLevel";
    String profKey = "prof";
    String guestKey = "guest";
    String userIdKey = "userId";
    String attachAudioUrlKey = "attachAudioUrl";
    String audioTypeKey = "audioType";
    String feedbackKey = "feedback";
    String requestKey = "request";
    String sampleRateKey = "sampleRate";
    String sampleBytesKey = "sampleBytes";
    String channelKey = "channel";

    String coreProvideTypeKey = "coreProvideType";
    String soundIntensityEnableKey = "soundIntensityEnable";
    String enableRetryKey = "enableRetry";


    String appKey = "app";
    String audioKey = "audio";
    String nativeKey = "native";
    String serverKey = "server";
    String cloudKey = "cloud";
    String resKey = "res";
    String shareTypeKey = "shareType";
}
