package zgxt.business.member.synchron.doexercise.data.model;

public class DoExerciseDetailsEntity {
}
