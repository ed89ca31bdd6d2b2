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

/**
 * Draws one row of the battery usage list; every entry in items must be a BatteryUsageData.
 */
internal class BatteryUsageItemContent(
    private val items: List<Any?>,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the entry at index is any other type.
        val item = items[index] as BatteryUsageData
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(
                        horizontal = 10.dp,
                        vertical = 10.dp,
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon is looked up by package name on every composition of this row.
                Image(
                    rememberDrawablePainter(
                        drawable = AppUtils.getAppIcon(
                            item.packageName,
                        ),
                    ),
                    contentDescription = "content description",
                    modifier = Modifier.size(30.dp),
                )
            }
            // Weight 1 gives the name column whatever width is left after the icon column and the
            // fixed 100dp column.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceAround,
            ) {
                Text(
                    text = item.appName,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W300,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Zero or negative usage shows the less-than-one-minute text instead of a
                // formatted duration.
                Text(
                    text = if (item.batteryUsage > 0)
                        context.getString(
                            R.string.total_time_usage,
                            DateUtils.formatTimeToString(
                                item.batteryUsage,
                            ),
                        )
                    else
                        stringResource(R.string.total_less_than_1_min_text),
                    modifier = Modifier
                        .padding(
                            bottom = 15.dp,
                        ),
                    color = Color.Black.copy(
                        alpha = 0.7F,
                    ),
                    fontSize = 11.sp,
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(100.dp)
                    .padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.SpaceAround,
            ) {
                // A lastTimeUsed of zero or less is read as unknown and shows the some-time-ago
                // text.
                Text(
                    text = if (item.lastTimeUsed > 0)
                        DateUtils.formatDate(item.lastTimeUsed)
                    else stringResource(R.string.some_time_ago_text),
                    color = Color.Black.copy(
                        alpha = 0.7F,
                    ),
                    fontSize = 11.sp,
                )
                // Percentage is usage scaled against 600, with no upper cap. For example, 300
                // gives 300 * 100 / 600 = 50%, and 900 gives 150%. Zero or negative usage shows
                // 0%.
                Text(
                    text = if (item.batteryUsage > 0) "${item.batteryUsage * 100 / 600}%"
                    else "0%",
                    modifier = Modifier
                        .padding(
                            bottom = 15.dp,
                        ),
                    color = Color.Black.copy(
                        alpha = 0.7F,
                    ),
                    fontSize = 11.sp,
                )
            }
        }
    }
}
