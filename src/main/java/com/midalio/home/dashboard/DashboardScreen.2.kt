package com.midalio.home.dashboard

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.double_arrow
import org.jetbrains.compose.resources.painterResource

// Animated arrow icon that keeps moving back and forth on the dashboard.
@Composable
fun AnimatedArrowRightLoop() {

    // infiniteTransition handles an infinite loop
    val infiniteTransition = rememberInfiniteTransition(label = "ArrowTransition")

    // Reverse mode eases back from 16 to 0 instead of snapping to the start. Each leg takes 500
    // ms, so a full back-and-forth cycle lasts 1 s and the arrow moves at 32 dp per second.
    val offsetXFloat by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 16f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "OffsetXFloat"
    )

    Box(
        modifier = Modifier.padding(end = 4.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Offset comes before size, so the arrow only shifts where it is drawn. Its layout box
            // stays 32 dp, and neighbouring content never moves while it animates.
            Icon(
                painter = painterResource(Res.drawable.double_arrow),
                contentDescription = "Live Arrow",
                modifier = Modifier
                    .offset(x = offsetXFloat.dp)
                    .size(32.dp)
                ,
                tint = Color.White
            )
        }
    }
}
