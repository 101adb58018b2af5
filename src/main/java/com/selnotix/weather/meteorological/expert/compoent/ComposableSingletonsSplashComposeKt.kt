package com.selnotix.weather.meteorological.expert.compoent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$SplashComposeKt` {
    /**
     * Built once when the object loads and reused by every caller. False marks the lambda
     * untracked, and each key must stay unique.
     */
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1552926606, false, `ComposableSingletons$SplashComposeKt$1`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-2136461463, false, `ComposableSingletons$SplashComposeKt$2`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
}
