// Stand-in for the Baidu trace SDK's pushed message: the stand-in server pushes none.
package com.baidu.trace.model;

public class PushMessage {
}
