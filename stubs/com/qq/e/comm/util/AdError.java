// Stand-in for the ad SDK's error type, which no registry here serves: it carries nothing.
package com.qq.e.comm.util;

public class AdError {
}
