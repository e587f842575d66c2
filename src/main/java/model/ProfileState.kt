/*
 * Nests profile text; the specialist and its personal data may each be null.
 */
package model

data class ProfileState(val specialist: Specialist?)

data class Specialist(val personalData: PersonalData?)

data class PersonalData(val fullName: String, val specialisation: String, val experience: String, val education: String)
