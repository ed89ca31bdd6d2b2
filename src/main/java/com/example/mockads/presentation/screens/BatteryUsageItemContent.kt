/*
 * Draws one row of a battery-usage list for the item at a given index. The row is a fixed 60dp Row
 * with three columns: the app icon, then the app name and total usage time in a column that takes
 * the leftover width, then a 100dp column with the last-used date and a usage percentage. Zero or
 * negative values fall back to string resources instead of formatted numbers. The items list and
 * Context are set at construction and read on every call.
 */
package com.example.mockads.presentation.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.AppUtils
import com.example.mockads.R
import com.example.mockads.domain.BatteryUsageData
import com.example.mockads.util.DateUtils
import com.google.accompanist.drawablepainter.rememberDrawablePainter

class BatteryUsageItemContent(
    val items: List<BatteryUsageData>,
    private val context: Context
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws before anything is drawn.
        val item = items[index]
        // The fixed 60dp height keeps every row the same size whatever its text length.
        Row(
            Modifier
                .fillMaxWidth()
                .height(60.dp),
            Arrangement.Start,
            Alignment.Top
        ) {
            Column(
                Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                Arrangement.Top,
                Alignment.CenterHorizontally
            ) {
                // The icon is looked up by package name on each composition and wrapped in a
                // painter for Image.
                Image(
                    painter = rememberDrawablePainter(drawable = AppUtils.getAppIcon(item.packageName)),
                    contentDescription = "content description",
                    Modifier.size(30.dp)
                )
            }
            // Weight 1 lets this column take all width left after the icon column and the fixed
            // 100dp column.
            Column(
                Modifier
                    .fillMaxHeight()
                    .weight(1.0f),
                Arrangement.SpaceAround,
                Alignment.Start
            ) {
                Text(item.appName, fontSize = 14.sp, fontWeight = FontWeight.W300, overflow = TextOverflow.Ellipsis, maxLines = 1)
                // Only a positive batteryUsage is formatted into the usage string; zero or less
                // shows the less-than-one-minute text.
                Text(if (item.batteryUsage > 0L) context.getString(R.string.total_time_usage, DateUtils.formatTimeToString(item.batteryUsage)) else stringResource(R.string.total_less_than_1_min_text), Modifier.padding(bottom = 15.dp), Color.Black.copy(alpha = 0.7f), 11.sp)
            }
            Column(
                Modifier
                    .fillMaxHeight()
                    .width(100.dp)
                    .padding(horizontal = 10.dp),
                Arrangement.SpaceAround,
                Alignment.Start
            ) {
                // A lastTimeUsed of zero or less shows the some-time-ago text instead of a
                // formatted date.
                Text(if (item.lastTimeUsed > 0L) DateUtils.formatDate(item.lastTimeUsed) else stringResource(R.string.some_time_ago_text), Modifier, Color.Black.copy(alpha = 0.7f), 11.sp)
                // Long integer division truncates, so a batteryUsage of 300 gives "50%", 5 gives
                // "0%" and 900 gives "150%".
                Text(if (item.batteryUsage > 0L) "${(item.batteryUsage * 100) / 600}%" else "0%", Modifier.padding(bottom = 15.dp), Color.Black.copy(alpha = 0.7f), 11.sp)
            }
        }
    }
}
