package com.midalio.home.dashboard

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.selvario.components.image.SImageView
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.test_file_only_light
import galrirex.composeapp.generated.resources.test_hammer_only_light
import org.jetbrains.compose.resources.painterResource

// A file icon that slides sideways while a hammer swings around its bottom-right corner.
@Composable
fun AnimatedHammerSwingLoop() {

    val infiniteTransition = rememberInfiniteTransition(label = "ArrowTransition")
    // The value is read as dp: 0 to 5 dp and back again.
    val offsetXFloat by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 5f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "OffsetXFloat"
    )
    // Infinite transition for the rotation animation (left and right)
    val infiniteTransitionHammer = rememberInfiniteTransition(label = "HammerSwing")
    // Positive rotationZ turns clockwise, from 0 to 30 degrees and back. It uses the same 500 ms
    // linear reverse spec as the slide, so both complete a round trip every 1000 ms.
    val rotationZ by infiniteTransitionHammer.animateFloat(
        initialValue = 0f,
        targetValue = 30f, // Adjust the swing angle
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "RotationZ"
    )


    // The offset is applied before the size, so the whole 23x27 dp frame, hammer included, slides.
    // Offset moves only drawing and placement, so neighbours do not reflow.
    Box(modifier = Modifier.offset(x = offsetXFloat.dp, y = 0.dp)
        .width(23.dp)
        .height(27.dp), contentAlignment = Alignment.TopStart) {
        // An 18x23 image in a 23x27 frame leaves 5 dp free on the right and 4 dp at the bottom.
        // The 15 dp hammer box (x 8..23, y 12..27) overlaps the file's lower-right corner.
        SImageView(
            imageSource = painterResource(Res.drawable.test_file_only_light),
            imageDescription = "Swinging Hammer",
            modifier = Modifier.width(18.dp)
                .height(23.dp)
                .align(Alignment.TopStart)
        )
        // Apply a graphicsLayer modifier to the hammer's Box for rotation
        // This creates the "pendulum" effect.
        Box(modifier = Modifier
            .size(15.dp)
            .align(Alignment.BottomEnd)
            .graphicsLayer(
                rotationZ = rotationZ,
                transformOrigin = TransformOrigin(1f, 1f) // Pivot point at the bottom-right corner
            )
            , contentAlignment = Alignment.Center) {
            // graphicsLayer does not clip, so the rotated hammer may draw outside its 15 dp box.
            SImageView(
                imageSource = painterResource(Res.drawable.test_hammer_only_light),
                imageDescription = "Swinging Hammer")
        }
    }
}
