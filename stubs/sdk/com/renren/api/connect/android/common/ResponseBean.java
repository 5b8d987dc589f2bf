package com.renren.api.connect.android.common;

/** Stand-in for the Renren Connect SDK: an API answer. */
public class ResponseBean {
}
