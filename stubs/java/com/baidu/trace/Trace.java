// Stand-in for the Baidu trace SDK's trace task: the code starts and stops the service without one.
package com.baidu.trace;

public class Trace {
}
