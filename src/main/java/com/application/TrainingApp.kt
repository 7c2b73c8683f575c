package com.application

import android.app.Application

class TrainingApp : Application()
