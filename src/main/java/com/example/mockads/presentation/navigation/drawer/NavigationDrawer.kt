/*
 * Builds a modal navigation drawer from a list of menu items: a header band in the theme's primary
 * colour with a centred logo, followed by a scrollable list of rows, each showing an item's icon
 * and title. DrawerBody composes DrawerHeader at the top of the sheet and then the list. Tapping a
 * row hands that row's item back to the caller through the callback.
 */
package com.example.mockads.presentation.navigation.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.example.mockads.R

@Composable
fun DrawerHeader() {
    // The 0.35 fraction makes the header take about a third of the height offered by the drawer
    // sheet.
    Box(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.35f)
            .background(MaterialTheme.colorScheme.primary)
    ) {
        ConstraintLayout(Modifier.fillMaxSize()) {
            val brandLogo = createRef()
            // Linking all four edges to the parent centres the logo, and fillMaxSize(0.6f) scales
            // it to 60% of the header box in each direction.
            Icon(
                painter = painterResource(id = R.drawable.logo),
                modifier = Modifier
                    .fillMaxSize(0.6f)
                    .constrainAs(brandLogo) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                contentDescription = "",
                tint = Color.White
            )
        }

    }
}

/**
 * The caller-supplied modifier is applied to every row's Box, not to the drawer sheet, so padding
 * passed in repeats once per item.
 */
@Composable
fun DrawerBody(
    items: List<MenuItem>,
    modifier: Modifier = Modifier,
    itemTextStyle: TextStyle = TextStyle(fontSize = 18.sp),
    onItemClick: (MenuItem) -> Unit,
) {

    // The header is placed before the LazyColumn, so it stays fixed while only the menu rows
    // scroll.
    ModalDrawerSheet() {
        DrawerHeader()
        LazyColumn(
            Modifier
                .fillMaxSize()
                .padding(10.dp)
        ) {
            items(items) { item ->

                Box(modifier = modifier
                    .fillMaxWidth()
                    .height(64.dp)) {
                    // Clipping comes before clickable, so the touch ripple keeps the rounded 8dp
                    // corners of the row.
                    Row(Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onItemClick(item) }) {
                        ConstraintLayout(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(10.dp)
                        ) {
                            val (title, icon) = createRefs()
                            Icon(
                                painter = item.icon,
                                contentDescription = item.contentDescription,
                                modifier = Modifier
                                    .size(24.dp)
                                    .constrainAs(icon) {
                                        // The icon is anchored to the left edge; linking both its
                                        // top and bottom centres it vertically in the 64dp row.
                                        start.linkTo(parent.start)
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                    },
                                tint = MaterialTheme.colorScheme.primary
                            )
                            Text(
                                text = item.title,
                                modifier = Modifier.constrainAs(title) {
                                    // The title starts 20dp after the icon's end and is centred
                                    // vertically the same way, so the two stay aligned whatever
                                    // the font size.
                                    start.linkTo(icon.end, margin = 20.dp)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                },
                                color = Color.Black.copy(alpha = 0.6f),
                                style = itemTextStyle,
                            )
                        }
                    }
                }


            }
        }
    }
}
