// Stands in for SuspensionIndexBar's bean interface: the index letter (tag) an item sorts under.
// Beans shown with IndexBar and SuspensionDecoration implement it.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    String getSuspensionTag();
}
