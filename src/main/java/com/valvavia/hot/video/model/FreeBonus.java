package com.valvavia.hot.video.model;

import java.io.Serializable;

public class FreeBonus implements Serializable {
}
