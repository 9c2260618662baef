package com.pelmerel.ekosettlement.act;

import base.PlainActivity;

/**
 * Stands for the Settlement screen of the larger program, which this part does not hold: a plain screen
 * that shows its title.
 */
public class EkoSettlementActivity extends PlainActivity {
}
