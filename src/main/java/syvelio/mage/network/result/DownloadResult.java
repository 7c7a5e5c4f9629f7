package syvelio.mage.network.result;

/**
 * 一次网络请求的结果，T 为解析后的数据类型
 */
public class DownloadResult<T> {
}
