package com.selnotix.weather.meteorological.expert.compoent.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the shared, non-capturing composable lambda of the video compose screen.
internal object `ComposableSingletons$VideoComposeKt` {
    /**
     * The cast lets callers pass a Composer and flags directly; tracking is off because the lambda
     * captures nothing.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
            key = 1929816638,
            tracked = false,
            block = @Composable {
                VideoCompose()
            }
    ) as Function2<Composer, Int, Unit>
}
