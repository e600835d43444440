package link.zhidou.free.talk.call;

parcelable ConnectionState;
