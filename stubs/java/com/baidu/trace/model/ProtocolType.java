// Stand-in for the Baidu trace SDK's protocol choice.
package com.baidu.trace.model;

public enum ProtocolType {HTTP}
