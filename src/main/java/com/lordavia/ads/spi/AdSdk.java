package com.lordavia.ads.spi;

/**
 * 广告sdk的标记接口。
 */

public interface AdSdk {
}
