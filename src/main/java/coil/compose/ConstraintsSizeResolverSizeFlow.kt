/*
 * Exposes a MutableStateFlow as a flow of image sizes by wrapping each downstream collector in a
 * size-mapping collector.
 */
package coil.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ConstraintsSizeResolverSizeFlow(val upstream: MutableStateFlow<*>, val classId: Int) : Flow<Any?> {
override suspend fun collect(collector: FlowCollector<Any?>) {
  when (classId) {
    0 -> {
       // classId 0 reads constraints, and any other value reads geometry sizes.
       upstream.collect(ConstraintsSizeResolverSizeCollector(collector, 0))
    }
    else -> {
       upstream.collect(ConstraintsSizeResolverSizeCollector(collector, 2))
    }
  }
}

}
