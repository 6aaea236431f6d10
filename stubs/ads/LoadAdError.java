/*
 * Stand-in for the ad service's load error; the stand-in ads never fail to load.
 */
package ads;

public class LoadAdError {
}
