// Stand-in for the Cauly ad SDK (not served by any registry): no ad is ever filled;
// the ad settings a CaulyAdInfoBuilder builds (nothing reads them, since no ad is requested).
package com.fsn.cauly;

public class CaulyAdInfo {
    CaulyAdInfo() {
    }
}
