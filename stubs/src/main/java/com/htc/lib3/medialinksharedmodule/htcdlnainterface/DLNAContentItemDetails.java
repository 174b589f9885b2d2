// Stand-in for HTC's DLNA library: the content item details of its controller callbacks, which are
// the data class com.htc.htcdlnainterface.InternalDLNAContentItemDetails.
package com.htc.lib3.medialinksharedmodule.htcdlnainterface;

import com.htc.htcdlnainterface.InternalDLNAContentItemDetails;

public class DLNAContentItemDetails extends InternalDLNAContentItemDetails {
}
