package com.mintegral.msdk.out;

/** Stand-in for the Mintegral ad SDK (not served): a frame of native ads; none is loaded here. */
public class Frame {
}
