/*
 * Sorts downloads by the rank statusOrder gives their status, lowest first. Items of equal rank
 * compare as equal, which leaves their relative order to the sort.
 */
package com.cydedex.app.feature.downloads

import com.cydedex.app.core.model.DownloadItem
import kotlin.comparisons.compareValues

internal class StatusOrderComparator : Comparator<DownloadItem> {
    override operator fun compare(a: DownloadItem, b: DownloadItem): Int {
        return compareValues(statusOrder(a.status), statusOrder(b.status))
    }
}
