/*
 * Integer codes named as handler messages, in two groups told apart by their upper 16 bits: 0x0010
 * covers join, preview, exit and leave requests, and 0x0020 covers publish, unpublish and local
 * video pause or resume.
 */
package com.cyvozo.media.agora;

class SConstants {
    /*
     * 各输入线程处理句柄
     */
    protected static final int HANDLER_MESSAGE_JOIN_CHANNEL		= 0x00100001;
    protected static final int HANDLER_MESSAGE_PREVIEW			= 0x00100002;
    protected static final int HANDLER_MESSAGE_EXIT				= 0x00100003;
    protected static final int HANDLER_MESSAGE_LEAVE_CHANNEL	= 0x00100004;
    protected static final int HANDLER_MESSAGE_LEAVE_CHANNELS	= 0x00100005;
    /**
     * Breaks the step-by-one sequence of its group but keeps the 0x0010 prefix and stays distinct
     * from every other code.
     */
    protected static final int HANDLER_MESSAGE_LEAVE_ENGINE	    = 0x00100110;

    /*
     * 信令通道处理句柄
     */
    protected static final int HANDLER_MESSAGE_CHANNEL_PUBLISH	= 0x00200001;
    protected static final int HANDLER_MESSAGE_CHANNEL_UNPUBLISH= 0x00200002;
    protected static final int HANDLER_MESSAGE_RESUME_LOCAL_VIDEO = 0x00200003;
    protected static final int HANDLER_MESSAGE_PAUSE_LOCAL_VIDEO = 0x00200004;
}
