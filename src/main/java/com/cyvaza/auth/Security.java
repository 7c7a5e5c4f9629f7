/*
 * Wraps a native library's key, algorithm and code generators with hex conversion helpers, and
 * checks the app's signing certificate against a stored encoding. buildAuthCode and
 * decryptHexString both turn a hex string into bytes, decrypt them with CryptoUtil using the
 * native key and algorithm name, and read the result as UTF-8. buildAuthCode then passes that text
 * through native getNewCode and hex-encodes the output. The native methods are instance methods
 * reached through the lazily created singleton, while the hex, signature and cache helpers are
 * static.
 */
package com.cyvaza.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.cyvaza.crypto.CryptoUtil;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.util.AccountUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class Security {
	/**
	 * Single shared instance, null until getInstance first runs.
	 */
	private static Security securi = null;
	/**
	 * 签名证书的十六进制编码
	 */
	private static String signatureHex = 
			"30820247308201b0a00302010202044da5406f300d06092a864886f70d01010505" +
			"003067310b300906035504061302434e3110300e060355040813074265696a696e" +
			"673110300e060355040713074265696a696e673110300e060355040a13076a6961" +
			"7975616e3110300e060355040b13076a69617975616e3110300e060355040313" +
			"076a69617975616e3020170d3131303431333036313932375a180f323337363031" +
			"31353036313932375a3067310b300906035504061302434e3110300e0603550408" +
			"13074265696a696e673110300e060355040713074265696a696e673110300e0603" +
			"5504" +
			"0a13076a69617975616e3110300e060355040b13076a69617975616e3110300e06" +
			"03550403" +
			"13076a69617975616e30819f300d06092a864886f70d010101050003818d003081" +
			"89028181" +
			"0096f5aa11ebdb63809e4636799a570a7f80ad7d9ea13e83db843313be3bbbc06e" +
			"7d334e" +
			"7d49a476e83783abb3f4a75b3c2b2d4ba48d6a63600ca55588bcbd28b39e7b8f85" +
			"335e55" +
			"473c09f6894c29665f2599ef9b64c583878f1c56a843fdcf02d7e02ccb45168035" +
			"2c2d3f" +
			"a77078e94ac1efdc7dabaa9bc3e5e906d17d24607102030100013" +
			"00d06092a86" +
			"4886f70d0101050500038181005438fb1252e00b2c4be11f52b2d250d46af67f7f" +
			"a73e3f47" +
			"39558ed3995abea41184712a56a44565b78710121cfd2288e2ce47a77c1e1e7196" +
			"9ee03fed" +
			"cb4b247a7743efbf8b1afd3fa9fb74627b18e1438e6f00fe6145ba0d50e540aaf3" +
			"af4e3c21" +
			"d5ff2ac0bf7c8046ac3aff49c3ddd9623078ff0ca5b9bfd262676b686acb";

	/**
	 * Implemented in the library loaded by the static block; getKey and getAlgorithm supply the
	 * key and algorithm name given to CryptoUtil.decrypt.
	 */
	public native byte[] getSendMsgAuthStr(Context context, String shcp);

	public native byte[] getNewCode(String code, String key);

	public native byte[] getKey();

	public native String getAlgorithm();
	
	static {
		// Runs once at class initialization; if the library cannot be loaded, the class fails to
		// initialize and none of its methods can be used.
		System.loadLibrary("jyn");
	}
	
	private Security() {
	}
	
	public static Security getInstance() {
		// 首次调用时才创建唯一实例
		if (null == securi) {
			securi = new Security();
		}
		return securi;
	}
	/**
	 * 获取deviceinfo
	 */
	public static String getDeviceInfo() {
		return AccountUtils.getDeviceInfo();
	}

	/**
	 * A null or empty pwd makes hexToBytes return null, which is passed to CryptoUtil.decrypt as
	 * is.
	 */
	public String buildAuthCode(String pwd, String key) throws UnsupportedEncodingException {
		byte[] bytespassword = hexToBytes(pwd);
		byte[] bytekey = getKey();
		String algorithm = getAlgorithm();
		// 普通的字节组数
		byte[] bpass = CryptoUtil.decrypt( bytekey, bytespassword, algorithm);
		// The local pwd is reused to hold the decrypted text; the caller's string is unchanged.
		pwd = new String(bpass, "utf-8");
		// 新的字节数组
		byte[] newCode = getNewCode(pwd, key);
		// 转换为十六进制串
		String enc = bytesToHex(newCode);
		return enc;
	}
	public String buildSendMsgAuth(Context context, String shcp) {
		// bytesToHex returns null for a null or empty native result, so this method can return
		// null.
		byte[] nativeCode = getSendMsgAuthStr(context, shcp);
		String dest = bytesToHex(nativeCode);
		return dest;
	}
	// 解密
	public String decryptHexString(String hexStreamEnc) throws UnsupportedEncodingException {
		byte[] bytespassword = hexToBytes(hexStreamEnc);
		byte[] bytekey = getKey();
		String algorithm = getAlgorithm();
		byte[] bpass = CryptoUtil.decrypt( bytekey, bytespassword, algorithm);
		return new String(bpass, "utf-8");
	}

	/**
	 * 十六进制串转换成字节数组
	 */
	public static byte[] hexToBytes(String str) {
		// Null or empty input gives null, not an empty array.
		if (str == null || str.equals(""))
			return null;
		// 转化成大写
		str = str.toUpperCase();
		// An odd-length string drops its last character: "ABC" gives len 1 and the single byte
		// 0xAB.
		int len = str.length() / 2;
		char[] hexchars = str.toCharArray();
		// 创建字节数组
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			int pos = i * 2;
			// High nibble then low nibble: "3F" gives 3 << 4 | 15 = 0x3F; the earlier uppercasing
			// lets lowercase digits be found in the digit table.
			bytes[i] = (byte) (hexCharValue(hexchars[pos]) << 4 | (hexCharValue(hexchars[pos + 1])));
		}
		return bytes;
	}

	/**
	 * 字节组数转化成十六进制串,注意大小该问题 进行补零操作
	 */
	public static String bytesToHex(byte[] bytes) {
		String hexStr;
		StringBuilder hex = new StringBuilder("");
		// Null or empty input gives null rather than "".
		if (bytes == null || bytes.length <= 0)
			return null;
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns a negative byte into 0..255, so -1 becomes "ff", not
			// "ffffffff".
			hexStr = Integer.toHexString(bytes[i] & 0xFF);
			// Values below 16 give one digit, so a zero is prepended: 0x0a yields "0a"; all output
			// digits are lowercase.
			if (hexStr.length() < 2)
				hex.append(0); // 补零操作
			hex.append(hexStr);
		}
		return hex.toString();
	}

	private static byte hexCharValue(char hexchar) {
		// Position of the character in the digit table, or -1 if it is not there.
		return (byte) ("0123456789ABCDEF".indexOf(hexchar));
	}

	/**
	 * Whether the app's signing certificate is not the stored one (isSignatureTampered); a package
	 * that carries no signature at all counts as tampered too.
	 */
	public static boolean verify(Context context) {
		try {
			// An empty signatures array makes sign[0] throw ArrayIndexOutOfBoundsException, which
			// lands here as a RuntimeException.
			return isSignatureTampered(context);
		} catch (RuntimeException e) {
			return true;
		}
	}

	/**
	 * Only the first signing certificate is checked; it is re-encoded and hex-converted, then
	 * compared with signatureHex, returning true on mismatch.
	 */
	public static boolean isSignatureTampered(Context context) {
		try {
			// 获取当前签名证书
			PackageInfo packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] sign = packageinfo.signatures;
			// 将Certificate转换成X509Certificate对象
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			ByteArrayInputStream bis = new ByteArrayInputStream(sign[0].toByteArray());
			X509Certificate x509cert = (X509Certificate) cf.generateCertificate(bis);

			// 获取当前签名证书的hex编码
			byte[] encoded = x509cert.getEncoded();

			String hex = bytesToHex(encoded);
			// 与预置证书比对
			return !hex.equals(signatureHex);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A missing package or an unparsable certificate is reported as tampered.
			return true;
		} catch (CertificateException e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * 获取缓存的Auth信息
	 */
	public static String getCacheAuthInfo(){
		// Without a cached user the result is an empty string, not null.
		if (UserCache.getUser()==null) {
			return "";
		}
		return AccountUtils.getAuthInfo();
	}
}
