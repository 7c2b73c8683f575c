package fields

import app.calendar.FieldSetterLambda
import app.dalravio.DalraVioState

/** FieldSetterLambda kinds 1-4 (the gym dialog's text fields), typed for the gym state. */
fun TextFieldSetter(value: String, kind: Int): (DalraVioState) -> DalraVioState = { FieldSetterLambda(value, kind)(it) as DalraVioState }
