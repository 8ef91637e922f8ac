package mobile.wonders.octopus.webcontainer.constant;

/**
 * 公用变量池
 */
public class CommonConstants {

    /**
     * 回调结果编码 -- 选择照片返回码
     */

	public static final int FILECHOOSER_RESULTCODE = 863001;
	
	

    /**
     * 回调结果编码 -- 选择文件返回码
     */

	public static final int FILE_SELECT_CODE = 863002;


    /**
     * 选择图片返回码
     */

	public static final int PICTURE_SELECT_CODE = 863003;

    /**
     * 回调结果编码 -- 选择照片返回码
     */

	public static final int FILECHOOSER_RESULTCODE_ANDROID5 = 863006;

    /**
     * 回调结果编码 -- 拍照返回码
     */

	public static final int CAMERA_SELECT_CODE = 863004;

    /**
     * 扫码返回码
     */

	public static final int SCAN_CODE = 863105;
}
