// Stand-in for the Baidu trace SDK's mileage fill-in mode.
package com.baidu.trace.api.track;

public enum SupplementMode {driving}
