package common;
public interface ScheduleCallback {}
