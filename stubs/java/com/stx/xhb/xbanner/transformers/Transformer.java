// Stand-in for XBanner's page-transition choice (com.stx.xhb.xbanner.transformers.Transformer),
// written from this app's calls: only the plain sideways slide is used.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    /** Pages slide sideways with no extra effect. */
    Default
}
