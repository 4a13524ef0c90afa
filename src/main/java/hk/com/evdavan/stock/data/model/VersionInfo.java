/*
 * Holds an update-check result: whether an update exists or is forced, size, version, change log,
 * MD5 and download URL.
 */
package hk.com.evdavan.stock.data.model;

import lombok.Data;

@Data
public class VersionInfo {

    private boolean hasUpdate;
    private boolean forceUpdate;
    private String clientSize;
    private String versionCode;
    private String versionName;
    private String changeLog;
    private String md5;
    private String downloadUrl;
}
