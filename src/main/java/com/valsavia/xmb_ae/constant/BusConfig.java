package com.valsavia.xmb_ae.constant;

/**
 * The BusUtils tags of the reward-ad unlock, and the receiver method each tag is delivered to (the receivers
 * carry no bus annotation, so the mapping lives here).
 */
public interface BusConfig {
    /** Posted by AEDetailActivity: prepare a reward ad for the screen named by the argument. */
    String TAG_AD_JLSP_NEW = "TAG_AD_JLSP_NEW";
    /** Posted by AEDetailActivity: show the prepared reward ad. */
    String TAG_AD_JLSP_SHOW = "TAG_AD_JLSP_SHOW";
    /** Posted by JlspBusUtil when the reward ad is over. */
    String TAG_AD_JLSPAD_FINISH = "TAG_AD_JLSPAD_FINISH";

    /** {tag, receiver class, receiver method taking the posted argument} */
    String[][] BUS_METHODS = {
            {TAG_AD_JLSP_NEW, "com.android.vy.JlspBusUtil", "onNewAD"},
            {TAG_AD_JLSP_SHOW, "com.android.vy.JlspBusUtil", "onShowAD"},
            {TAG_AD_JLSPAD_FINISH, "com.valsavia.xmb_ae.view.AEDetailActivity", "onJLSPFinish"},
    };
}
