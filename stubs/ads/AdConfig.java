package ads;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's request configuration: test device ids and a tag.
 */
public final class AdConfig {
    public final List<String> testDeviceIds;
    public final int tag;

    public AdConfig(List<String> testDeviceIds, int tag) {
        this.testDeviceIds = testDeviceIds;
        this.tag = tag;
    }
}
