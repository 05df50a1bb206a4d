/*
 * Common request fields, with platform fixed to ANDROID and timestamp read from DateValidator at
 * construction.
 */
package app.report;

import device.DateValidator;
import device.DeviceInfo;
import metadata.RequestConfig;

public class BaseRequest {

    public final String name;
    public final DeviceInfo device;
    public final String version;
    public final String platform;
    public final int timestamp;
    public final RequestConfig config;

    public BaseRequest(String name, DeviceInfo device, String version) {
        this.name = name;
        this.device = device;
        this.version = version;
        this.platform = "ANDROID";
        this.timestamp = DateValidator.currentTimestamp();
        // The three-argument form fills config from RequestConfig.defaults().
        this.config = RequestConfig.defaults();
    }

    public BaseRequest(String name, DeviceInfo device, String version, RequestConfig config) {
        this.name = name;
        this.device = device;
        this.version = version;
        this.platform = "ANDROID";
        this.timestamp = DateValidator.currentTimestamp();
        this.config = config;
    }

    public BaseRequest(BaseRequest baseRequest){
        // The copy goes through the four-argument constructor, so name, device, version and config
        // refer to the same objects, but timestamp is read anew rather than copied.
        this(baseRequest.name,
                baseRequest.device,
                baseRequest.version,
                baseRequest.config);
    }

}
