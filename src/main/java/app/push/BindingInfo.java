/*
 * Empty class that only carries the data binding build-info annotation.
 */
package app.push;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingInfo {
}
