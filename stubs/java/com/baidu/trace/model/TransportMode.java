// Stand-in for the Baidu trace SDK's transport mode.
package com.baidu.trace.model;

public enum TransportMode {driving}
