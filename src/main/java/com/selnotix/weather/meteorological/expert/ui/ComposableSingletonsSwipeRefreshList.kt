package com.selnotix.weather.meteorological.expert.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * INTERNAL
 */
@Suppress("ClassName", "UNCHECKED_CAST")
object `ComposableSingletons$SwipeRefreshListKt` {
  /**
   * INTERNAL
   */
  internal var lambda_1: LazyItemScope.(Composer, Int) -> Unit =
      composableLambdaInstance(-17793321, false, SwipeRefreshListLambda1) as LazyItemScope.(Composer, Int) -> Unit

  /**
   * INTERNAL
   */
  internal var lambda_2: LazyGridItemScope.(Composer, Int) -> Unit =
      composableLambdaInstance(-1757443190, false, SwipeRefreshListLambda2) as LazyGridItemScope.(Composer, Int) -> Unit

  /**
   * INTERNAL
   */
  internal var lambda_3: RowScope.(Composer, Int) -> Unit =
      composableLambdaInstance(-1342973354, false, SwipeRefreshListLambda3) as RowScope.(Composer, Int) -> Unit

  /**
   * INTERNAL
   */
  internal var lambda_4: RowScope.(Composer, Int) -> Unit =
      composableLambdaInstance(-450934524, false, SwipeRefreshListLambda4) as RowScope.(Composer, Int) -> Unit

  /**
   * INTERNAL
   */
  internal var lambda_5: RowScope.(Composer, Int) -> Unit =
      composableLambdaInstance(1629009433, false, SwipeRefreshListLambda5) as RowScope.(Composer, Int) -> Unit
}
