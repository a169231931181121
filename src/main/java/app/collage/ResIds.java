package app.collage;

public final class ResIds {

    public static final int firstId = 2131099699;

    public static final int secondId = 2131099701;

    public static final int thirdId = 2131099702;

    public static final int fourthId = 2131099703;

}
