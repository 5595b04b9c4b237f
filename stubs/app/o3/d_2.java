// Stand-in for TedImagePicker's MediaType (io.github.ParkSangGwon:tedimagepicker, not served by any
// registry), under the obfuscated name the app calls; only images are picked.
package o3;

public enum d_2 {
    IMAGE
}
